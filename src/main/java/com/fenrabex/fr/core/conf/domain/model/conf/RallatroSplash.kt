/*
 * Holds splash settings (optional page and format ids, an interval and a close-button timeout) and
 * writes them to and reads them from an Android Parcel. Each nullable id is written as a 0/1
 * presence flag, followed by the value only when the flag is 1.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class RallatroSplash(
    val pageId: Long?,
    val formatId: Int?,
    val timeInterval: Int = DEFAULT_LAUNCH_INTERVAL,
    val closeButtonTimeout: Int = DEFAULT_LAUNCH_TIMEOUT
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together; a flag of 0 means no value follows.
     */
    constructor(parcel: Parcel) : this(
        pageId = if (parcel.readInt() != 0) parcel.readLong() else null,
        formatId = if (parcel.readInt() != 0) parcel.readInt() else null,
        timeInterval = parcel.readInt(),
        closeButtonTimeout = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (pageId != null) {
            parcel.writeInt(1)
            parcel.writeLong(pageId)
        } else {
            parcel.writeInt(0)
        }

        if (formatId != null) {
            parcel.writeInt(1)
            parcel.writeInt(formatId)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(timeInterval)
        parcel.writeInt(closeButtonTimeout)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR lets Android find it to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RallatroSplash> {
        /**
         * Evaluates to 1,000 × 60 × 5 = 300,000.
         */
        const val DEFAULT_LAUNCH_INTERVAL = 1_000 * 60 * 5
        const val DEFAULT_LAUNCH_TIMEOUT = 6

        override fun createFromParcel(parcel: Parcel): RallatroSplash {
            return RallatroSplash(parcel)
        }

        override fun newArray(size: Int): Array<RallatroSplash?> {
            return arrayOfNulls(size)
        }
    }
}
