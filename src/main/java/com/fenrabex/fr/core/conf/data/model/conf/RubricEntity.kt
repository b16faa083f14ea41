/*
 * Holds one rubric mapped from JSON, with an optional visibility-tracking map and an optional
 * batch page, and parcels it field by field. The nullable Boolean, the map and the nested entity
 * each get a 1/0 presence flag, while strings rely on writeString accepting null. createFromParcel
 * reads in the same order as writeToParcel. The batch page is read through
 * BatchPageEntity.CREATOR, so that type's own write and read must match.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RubricEntity(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("style") val style: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("visibility_tracking") val visibilityTracking: Map<String, Any?>? = null,
    @SerializedName("batch") val batchPage: BatchPageEntity? = null
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(type)
            writeString(title)
            writeString(style)
            // enabled true writes 1, 1, false writes 1, 0, and null writes a single 0.
            enabled?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(url)
            visibilityTracking?.let {
                writeInt(1)
                writeInt(it.size)
                // writeValue tags each value with its type, so values must be of a kind that
                // Parcel.writeValue supports. For example, {"pos": 3} writes 1, 1, "pos", then the
                // tagged Integer 3.
                it.forEach { (key, value) ->
                    writeString(key)
                    writeValue(value)
                }
            } ?: writeInt(0)
            batchPage?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<RubricEntity> = object : Parcelable.Creator<RubricEntity> {
            override fun createFromParcel(source: Parcel) = RubricEntity(
                id = source.readString(),
                type = source.readString(),
                title = source.readString(),
                style = source.readString(),
                enabled = if (source.readInt() != 0) source.readInt() != 0 else null,
                url = source.readString(),
                // entries are kept exactly as read, nulls included
                visibilityTracking = if (source.readInt() != 0)
                    mutableMapOf<String?, Any?>().also {
                        for (i in 0 until source.readInt()) {
                            // readValue uses each tag to rebuild the value, and takes the class
                            // loader of Any for any class it has to load.
                            it.put(source.readString(), source.readValue(Any::class.java.classLoader))
                        }
                    } as Map<String, Any?>
                else null,
                batchPage = if (source.readInt() != 0) BatchPageEntity.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<RubricEntity>(size)
        }

    }

}
