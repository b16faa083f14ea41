/*
 * Holds an optional reminder interval and moves it through a Parcel as an int presence flag
 * followed, only when present, by the long value.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Notification pop-in model
 */
data class NotificationPopinEntity(@SerializedName("reminder_interval") val reminderInterval: Long?) : Parcelable {

    /**
     * Builds an instance whose interval is null.
     */
    constructor() : this(reminderInterval = null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (reminderInterval != null) {
            dest.writeInt(1)
            dest.writeLong(reminderInterval)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<NotificationPopinEntity> {
        override fun createFromParcel(parcel: Parcel): NotificationPopinEntity {
            // A flag of 0 yields null and reads nothing more; a flag of 1 followed by the long
            // 60000 yields 60000.
            return NotificationPopinEntity(if (parcel.readInt() != 0) parcel.readLong() else null)
        }

        override fun newArray(size: Int): Array<NotificationPopinEntity?> {
            return arrayOfNulls(size)
        }
    }
}
