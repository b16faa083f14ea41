/*
 * Carries one optional reminder interval as a Long and writes it to a Parcel as a presence int
 * followed by the value, which createFromParcel reads back in the same order.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class NotificationPopin(
    val reminderInterval: Long? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A 1/0 presence flag precedes the nullable value
            if (reminderInterval != null) {
                writeInt(1)
                writeLong(reminderInterval)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotificationPopin> {
        /**
         * A null interval is stored as just 0 and read back as null, while 300 is stored as 1 then
         * 300L.
         */
        override fun createFromParcel(parcel: Parcel): NotificationPopin = parcel.run {
            NotificationPopin(
                reminderInterval = if (readInt() != 0) readLong() else null,
            )
        }

        override fun newArray(size: Int): Array<NotificationPopin?> = arrayOfNulls(size)
    }
}
