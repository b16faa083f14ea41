/*
 * Holds optional settings (an active flag, a version, a display timeout and a map of category ids)
 * and copies them through a Parcel. Each nullable field is written as a presence int, 1 for
 * present and 0 for null, followed by its value only when present. The map also carries its size
 * and then its key/int pairs. The Creator reads markers and values in the same order, so a null
 * field takes up a single int.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class CmpConf(
    val active: Boolean? = null,
    val version: Int? = null,
    val displayTimeOut: Long? = null,
    val categoriesIds: Map<String, Int>? = null
) : Parcelable {

    class Creator : Parcelable.Creator<CmpConf> {
        override fun createFromParcel(parcel: Parcel): CmpConf {
            // A present Boolean takes two ints, the marker and then 1 or 0; false is written as 1,
            // 0 and reads back false, while null is written as 0 and reads back null.
            val active = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val version = if (parcel.readInt() != 0) parcel.readInt() else null
            // The value after the marker is read as a long, matching writeLong on the write side.
            val displayTimeOut = if (parcel.readInt() != 0) parcel.readLong() else null
            val categoriesIds = if (parcel.readInt() != 0) {
                val categoriesIdsMap = mutableMapOf<String, Int>()
                // The until bound reads the size once before iterating, and each pass reads a
                // string key and then an int value.
                for (i in 0 until parcel.readInt()) {
                    val categoriesIdsKey = parcel.readString()
                    val categoriesIdsValue = parcel.readInt()
                    categoriesIdsMap[categoriesIdsKey] = categoriesIdsValue
                }
                categoriesIdsMap
            } else null
            return CmpConf(active, version, displayTimeOut, categoriesIds)
        }

        override fun newArray(array: Int): Array<CmpConf?> {
            return arrayOfNulls(array)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CmpConf> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (active != null) {
            active.apply {
                dest.writeInt(1)
                // Inside apply, this is the Boolean value itself.
                dest.writeInt(if (this) 1 else 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (version != null) {
            version.apply {
                dest.writeInt(1)
                dest.writeInt(this)
            }
        } else {
            dest.writeInt(0)
        }
        if (displayTimeOut != null) {
            displayTimeOut.apply {
                dest.writeInt(1)
                dest.writeLong(this)
            }
        } else {
            dest.writeInt(0)
        }
        if (categoriesIds != null) {
            categoriesIds.apply {
                dest.writeInt(1)
                // For example, {"x" to 5} writes 1, 1, "x", 5.
                dest.writeInt(size)
                for ((key, value) in this) {
                    dest.writeString(key)
                    dest.writeInt(value)
                }
            }
        } else {
            dest.writeInt(0)
        }
    }
}
