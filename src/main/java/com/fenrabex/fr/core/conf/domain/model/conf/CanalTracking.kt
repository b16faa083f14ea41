/*
 * Carries two optional string-keyed maps of tracking data through a Parcel. Each map is written as
 * a presence int, then, when present, its size and that many key/value pairs, with values going
 * through Parcel.writeValue. The Creator reads the same layout with loginButtonAction first and
 * loginSuccessEvent second. A null map comes back null, while an empty map comes back empty
 * because the marker 1 and a size of 0 are still written.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class CanalTracking(
    val loginButtonAction: Map<String, Any?>? = null,
    val loginSuccessEvent: Map<String, Any?>? = null
) : Parcelable {

    class Creator : Parcelable.Creator<CanalTracking> {
        override fun createFromParcel(parcel: Parcel): CanalTracking {
            val map1 = if (parcel.readInt() != 0) {
                val map1Map = mutableMapOf<String, Any?>()
                // The until bound calls readInt once, before the first pass, so it consumes
                // exactly the stored size; each pass then reads one key and one value.
                for (i in 0 until parcel.readInt()) {
                    val map1Key = parcel.readString()
                    // readValue uses this class loader when it has to rebuild typed values such as
                    // nested Parcelables.
                    val map1Value = parcel.readValue(Any::class.java.classLoader)
                    map1Map[map1Key] = map1Value
                }
                map1Map
            } else null
            // The second map starts right after the first map's last pair, or right after its 0
            // marker.
            val map2 = if (parcel.readInt() != 0) {
                val map2Map = mutableMapOf<String, Any?>()
                for (i in 0 until parcel.readInt()) {
                    val map2Key = parcel.readString()
                    val map2Value = parcel.readValue(Any::class.java.classLoader)
                    map2Map[map2Key] = map2Value
                }
                map2Map
            } else null
            return CanalTracking(map1, map2)
        }

        override fun newArray(array: Int): Array<CanalTracking?> {
            return arrayOfNulls(array)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanalTracking> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (loginButtonAction != null) {
            loginButtonAction.apply {
                dest.writeInt(1)
                // The size goes before the pairs so the reader knows how many to read; for
                // example, {"a" to 1} writes 1, 1, "a", 1.
                dest.writeInt(size)
                for ((key, value) in this) {
                    dest.writeString(key)
                    dest.writeValue(value)
                }
            }
        } else {
            dest.writeInt(0)
        }
        if (loginSuccessEvent != null) {
            loginSuccessEvent.apply {
                dest.writeInt(1)
                dest.writeInt(size)
                for ((key, value) in this) {
                    dest.writeString(key)
                    dest.writeValue(value)
                }
            }
        } else {
            dest.writeInt(0)
        }
    }
}
