/*
 * Holds a configuration block that Gson maps from JSON keys, converts it to the domain AtConf, and
 * carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must agree field by field: three strings, a flagged level2, name, then
 * a flagged custom_objects map.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.core.conf.domain.model.conf.AtConf

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

data class AtConfEntity(
        @SerializedName("chapter1") val chapter1: String?,
        @SerializedName("chapter2") val chapter2: String?,
        @SerializedName("chapter3") val chapter3: String?,
        @SerializedName("level2") val level2: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("custom_objects") val atCustomObject: Map<String, Any>?
) : Parcelable {

    /**
     * Passes name before level2, an order that differs from the fields declared above.
     */
    fun toAtConf(): AtConf {
        return AtConf(
                chapter1,
                chapter2,
                chapter3,
                name,
                level2,
                atCustomObject
        )
    }

    /**
     * Gson builds objects through a no-argument constructor when one exists, so JSON keys that are
     * missing stay null.
     */
    constructor() : this(
            null,
            null,
            null,
            null,
            null,
            null
    )


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AtConfEntity> {

            override fun createFromParcel(source: Parcel): AtConfEntity {
                // Arguments are evaluated left to right, which keeps each read aligned with
                // writeToParcel; a level2 flag of 0 means no value int follows.
                return AtConfEntity(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) source.readInt() else null,
                        source.readString(),
                        if (source.readInt() != 0) {
                            // Entry count followed by key/value pairs
                            var size = source.readInt()
                            // readString can return null, so keys are typed String?; the
                            // LinkedHashMap keeps the entries in the order they were written.
                            val map = LinkedHashMap<String?, Any?>(size)
                            while (size != 0) {
                                map[source.readString()] = source.readValue(Any::class.java.classLoader)
                                size--
                            }
                            map as Map<String, Any>
                        } else null
                )
            }

            override fun newArray(size: Int): Array<AtConfEntity?> {
                return arrayOfNulls(size)
            }


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chapter1)
        parcel.writeString(chapter2)
        parcel.writeString(chapter3)

        // Example: level2 = 5 writes 1 then 5, while null writes only 0.
        level2?.let { parcel.writeInt(1);parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        parcel.writeString(name)
        // An empty map writes 1 then 0 and reads back as an empty map, not null; writeValue throws
        // for a value whose type Parcel cannot hold.
        atCustomObject?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for ((key, value) in it) {
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        } ?: run { parcel.writeInt(0) }
    }
}
