/*
 * Carries one rubric's settings and moves them through an Android Parcel field by field. Strings
 * go out directly because writeString accepts null. The Boolean, the tracking map and the nested
 * page each get an int presence flag before their payload. createFromParcel reads in exactly the
 * write order, so adding or moving a field on only one side would shift every later read.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class RubricConf(
        val id: String? = null,
        val type: String? = null,
        val title: String? = null,
        val style: String? = null,
        val enabled: Boolean? = false,
        val url: String? = null,
        val visibilityTracking: Map<String, Any>? = null,
        val batchPage: BatchPage? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(type)
            writeString(title)
            writeString(style)
            // Two ints keep null apart from false. True writes 1, 1 and false writes 1, 0. Null
            // writes a lone 0 and reads back as null, not as the false default.
            enabled?.also { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            writeString(url)
            visibilityTracking?.also {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    writeString(it.key)
                    // writeValue handles only the types Parcel knows, so a map value of any other
                    // type makes it throw when the rubric is written.
                    writeValue(it.value)
                }
            } ?: writeInt(0)
            batchPage?.also {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RubricConf> = object : Parcelable.Creator<RubricConf> {
            override fun createFromParcel(source: Parcel): RubricConf {
                val id = source.readString()
                val type = source.readString()
                val title = source.readString()
                val style = source.readString()
                val enabled = if (source.readInt() != 0) source.readInt() != 0 else null
                val url = source.readString()
                val map = if (source.readInt() != 0) source.readInt().let { cpt ->
                    (0 until cpt).map {
                        Pair(source.readString(), source.readValue(Object::class.java.classLoader))
                    }.toMap()
                } else null
                val batchPage = if (source.readInt() != 0) BatchPage.CREATOR.createFromParcel(source) else null

                // Keys and values are read back as written, without null checks
                @Suppress("UNCHECKED_CAST")
                return RubricConf(id, type, title, style, enabled, url, map as Map<String, Any>?, batchPage)
            }

            override fun newArray(size: Int): Array<RubricConf?> {
                return arrayOfNulls(size)
            }

        }

    }


}
