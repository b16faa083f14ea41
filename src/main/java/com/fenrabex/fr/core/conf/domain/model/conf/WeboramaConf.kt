/*
 * Carries a tracking on/off flag, an optional tracking URL and an optional string-to-string map,
 * and writes them to a Parcel by hand. The boolean is stored as an int. The map is preceded by a
 * presence flag and a size, so a null map and an empty map come back as different values.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class WeboramaConf(val active: Boolean, val trackingUrl: String?, val properties: Map<String, String>?) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeboramaConf> = object : Parcelable.Creator<WeboramaConf> {
            override fun createFromParcel(parcel: Parcel): WeboramaConf {
                // Any non-zero int reads as true, which matches the 1 or 0 written below.
                val active = parcel.readInt() != 0
                val trackingUrl = parcel.readString()
                // A non-zero flag means a map follows: its size, then alternating keys and values
                val properties = if (parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    // LinkedHashMap keeps the pairs in the order they were written, and its
                    // initial capacity is set from the stored size.
                    val map = LinkedHashMap<String?, String?>(size)
                    while (size != 0) {
                        // The key is read before the value, which mirrors the write loop below.
                        map[parcel.readString()] = parcel.readString()
                        size--
                    }
                    @Suppress("UNCHECKED_CAST")
                    map as Map<String, String>
                } else null
                return WeboramaConf(active, trackingUrl, properties)
            }

            override fun newArray(size: Int): Array<WeboramaConf?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(if (active) 1 else 0)
            writeString(trackingUrl)

            // Copying the property into a local lets the null check smart-cast it for the loop.
            val properties = properties
            if (properties != null) {
                writeInt(1)
                writeInt(properties.size)
                for ((key, value) in properties) {
                    writeString(key)
                    writeString(value)
                }
            } else writeInt(0)
        }
    }

}
