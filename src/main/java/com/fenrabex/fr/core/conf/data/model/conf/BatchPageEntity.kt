/*
 * Describes a page entry parsed from JSON by Gson, with a name, a label, a map of properties and a
 * list of tags, and converts it to the domain BatchPage. The parcel order is name, label, the
 * flagged properties map, then tags, and createFromParcel must mirror writeToParcel step for step.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.core.conf.domain.model.conf.BatchPage

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

data class BatchPageEntity(
        @SerializedName("name")
        val name:  String?,

        @SerializedName("label")
        val label:  String?,

        @SerializedName("properties")
        val properties:  Map<String, Any>?,

        @SerializedName("tags")
        val tags:  List<String>?
) : Parcelable {

    constructor() : this(
            null,
            null,
            null,
            null
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BatchPageEntity> {

            override fun createFromParcel(source: Parcel): BatchPageEntity {
                // For properties, a leading 0 means null; otherwise a count and that many
                // key/value pairs follow, rebuilt into a LinkedHashMap in written order.
                return BatchPageEntity(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) {
                            // Entry count followed by key/value pairs
                            var size = source.readInt()
                            val map = LinkedHashMap<String?, Any?>(size)
                            while (size != 0) {
                                map[source.readString()] = source.readValue(Any::class.java.classLoader)
                                size--
                            }
                            map as Map<String, Any>
                        } else null,
                        source.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<BatchPageEntity?> {
                return arrayOfNulls(size)
            }


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(label)

        // Example: a map of "id" to 3.0 writes 1, 1, "id", 3.0, while an empty map writes 1, 0 and
        // is rebuilt as empty rather than null.
        properties?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for ((key, value) in it) {
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        } ?: run { parcel.writeInt(0) }

        parcel.writeStringList(tags)
    }

    /**
     * Passes all four fields in the order they are declared here.
     */
    fun toBatchPage(): BatchPage {
        return BatchPage(name, label, properties, tags)
    }
}
