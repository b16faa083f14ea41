/*
 * Carries six optional settings for a rating popin: an active switch and five integer counts.
 * writeToParcel emits a presence flag before each value, and createFromParcel consumes the same
 * flag-value pairs in declaration order. A field added or reordered in one method must therefore
 * be mirrored in the other. A null field takes one int in the parcel and a set field takes two.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class IncentiveRatingPopin(

    val active: Boolean? = null,

    val initialMinLaunchCount: Int? = null,

    val initialMinNavCount: Int? = null,

    val nextMinLaunchCount: Int? = null,

    val nextMinNavCount: Int? = null,

    val maxDisplayCount: Int? = null
): Parcelable {

    override fun describeContents(): Int {
            return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each nullable value is preceded by a presence flag: 1 if set, 0 if null
            if (active != null) {
                    parcel.writeInt(1)
                    // The Boolean is stored as an int, 1 for true and 0 for false, and is turned
                    // back into a Boolean by the non-zero test when read.
                    parcel.writeInt(if (active) 1 else 0)
            } else {
                    parcel.writeInt(0)
            }
            if (initialMinLaunchCount != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(initialMinLaunchCount)
            } else {
                    parcel.writeInt(0)
            }
            if (initialMinNavCount != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(initialMinNavCount)
            } else {
                    parcel.writeInt(0)
            }
            if (nextMinLaunchCount != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(nextMinLaunchCount)
            } else {
                    parcel.writeInt(0)
            }
            if (nextMinNavCount != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(nextMinNavCount)
            } else {
                    parcel.writeInt(0)
            }
            if (maxDisplayCount != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(maxDisplayCount)
            } else {
                    parcel.writeInt(0)
            }
    }

    companion object CREATOR : Parcelable.Creator<IncentiveRatingPopin> {
            override fun createFromParcel(parcel: Parcel): IncentiveRatingPopin {
                    // Each argument first reads a flag and reads a value only when the flag is
                    // non-zero. For active = true, initialMinLaunchCount = 3 and the rest null,
                    // the ints are 1, 1, 1, 3, 0, 0, 0, 0, and they produce exactly those values.
                    return IncentiveRatingPopin(
                            if (parcel.readInt() != 0) {
                                    // Any non-zero int decodes as true, not only 1.
                                    parcel.readInt() != 0
                            } else {
                                    null
                            },
                            if (parcel.readInt() != 0) {
                                    // The count comes back exactly as written, including zero or
                                    // negative values, since neither side checks a range.
                                    parcel.readInt()
                            } else {
                                    null
                            },
                            if (parcel.readInt() != 0) {
                                    parcel.readInt()
                            } else {
                                    null
                            },
                            if (parcel.readInt() != 0) {
                                    parcel.readInt()
                            } else {
                                    null
                            },
                            if (parcel.readInt() != 0) {
                                    parcel.readInt()
                            } else {
                                    null
                            },
                            if (parcel.readInt() != 0) {
                                    parcel.readInt()
                            } else {
                                    null
                            }
                    )
            }

            override fun newArray(size: Int): Array<IncentiveRatingPopin?> {
                    return arrayOfNulls(size)
            }
    }
}
