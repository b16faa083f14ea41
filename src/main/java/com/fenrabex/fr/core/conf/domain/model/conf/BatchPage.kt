/*
 * Describes a page with an optional name, label, string-keyed property map and tag list, and makes
 * it Parcelable. Strings and the tag list carry their own null handling. The map is framed by a
 * presence flag and an entry count, and the reader must mirror that exact sequence to stay aligned
 * with the Parcel.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class BatchPage(
    //region Attributes
    val name: String? = null,
    val label: String? = null,
    val properties: Map<String, Any>? = null,
    val tags: List<String>? = null
    //endregion
) : Parcelable {
    //region Parcelable
    override fun writeToParcel(writeTo: Parcel, flag: Int) {

        writeTo.writeString(name)
        writeTo.writeString(label)
        // Layout is flag 1, count, then key/value pairs: {"a": 1} writes 1, 1, "a", 1; a null map
        // writes only 0.
        if (properties != null) {
            writeTo.writeInt(1)
            writeTo.writeInt(properties.size)
            for ((key, value) in properties) {
                writeTo.writeString(key)
                // writeValue tags each value with its type, so readValue can rebuild it without
                // knowing the type up front.
                writeTo.writeValue(value)
            }
        } else
            writeTo.writeInt(0)
        writeTo.writeStringList(tags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BatchPage> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(readFrom: Parcel) = BatchPage(

            readFrom.readString()
            ,readFrom.readString()
            ,if (readFrom.readInt() != 0) {
                val count = readFrom.readInt()
                // A LinkedHashMap keeps entries in written order, and count presizes it.
                val backingmapMap = LinkedHashMap<String?, Any?>(count)
                repeat(count) {
                    backingmapMap.put(readFrom.readString(), readFrom.readValue(Any::class.java.classLoader))
                }
                // The cast is unchecked; keys come back exactly as writeString stored them.
                backingmapMap as Map<String, Any>
            } else null
            ,readFrom.createStringArrayList()

        )

        override fun newArray(size: Int): Array<BatchPage?> = arrayOfNulls(size)
    }
    //endregion
}
