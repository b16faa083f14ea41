/*
 * Carries several optional text fields, an optional integer and an optional string-keyed map, and
 * makes them Parcelable so Android can pass them between components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Nullable non-string
 * fields are preceded by an int flag (1 present, 0 absent), so the reader knows whether a value
 * follows.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class AtConf(
    //region Attributes
    val chapter1: String? = null,
    val chapter2: String? = null,
    val chapter3: String? = null,
    val name: String? = null,
    val level2: Int? = null,
    val atCustomObject: Map<String, Any>? = null
    //endregion
) : Parcelable {

    //region Parcelable
    override fun writeToParcel(writeTo: Parcel, flag: Int) {

        writeTo.writeString(chapter1)
        writeTo.writeString(chapter2)
        writeTo.writeString(chapter3)
        writeTo.writeString(name)
        // Flag then value: level2 = 5 writes 1, 5; null writes only 0, and the reader checks the
        // flag before reading a second int.
        if (level2 != null) {
            writeTo.writeInt(1)
            writeTo.writeInt(level2)
        } else
            writeTo.writeInt(0)
        if (atCustomObject != null) {
            writeTo.writeInt(1)
            // The map is written as flag, entry count, then key/value pairs in iteration order;
            // each value goes through writeValue, so it must be a type Parcel can write.
            writeTo.writeInt(atCustomObject.size)
            for ((key, value) in atCustomObject) {
                writeTo.writeString(key)
                writeTo.writeValue(value)
            }
        } else
            writeTo.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AtConf> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(readFrom: Parcel) = AtConf(

            readFrom.readString()
            ,readFrom.readString()
            ,readFrom.readString()
            ,readFrom.readString()
            ,if (readFrom.readInt() != 0) readFrom.readInt() else null
            ,if (readFrom.readInt() != 0) {
                val count = readFrom.readInt()
                // A LinkedHashMap keeps entries in the order they were written, and count presizes
                // it.
                val backingmapMap = LinkedHashMap<String?, Any?>(count)
                repeat(count) {
                    backingmapMap.put(readFrom.readString(), readFrom.readValue(Any::class.java.classLoader))
                }
                backingmapMap as Map<String, Any>
            } else null

        )

        override fun newArray(size: Int): Array<AtConf?> = arrayOfNulls(size)
    }
    //endregion
}
