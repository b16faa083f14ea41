/*
 * Holds a channel login setup (an active flag, three optional URLs and optional tracking data) and
 * copies it into an Android Parcel and back. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back by position in that same order, so both sides must
 * change together. The nested CanalTracking is written inline after a presence marker. isActive
 * combines the flag with the URL checks.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class CanalConf(
    val active: Boolean,
    val loginUrl: String? = null,
    val associateUrl: String? = null,
    val helpUrl: String? = null,
    val tracking: CanalTracking? = null
) : Parcelable {
    /**
     * True only when active is set and both loginUrl and associateUrl are non-blank; for example,
     * active = true with associateUrl = " " gives false, and helpUrl and tracking play no part.
     */
    val isActive: Boolean
        get() = active && !loginUrl.isNullOrBlank() && !associateUrl.isNullOrBlank()

    class Creator : Parcelable.Creator<CanalConf> {
        override fun createFromParcel(parcel: Parcel): CanalConf {
            return CanalConf(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) CanalTracking.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(array: Int): Array<CanalConf?> {
            return arrayOfNulls(array)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanalConf> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (active) 1 else 0)
        dest.writeString(loginUrl)
        dest.writeString(associateUrl)
        dest.writeString(helpUrl)
        // The marker (1 or 0) lets the reader tell a null tracking from one that is present.
        if (tracking != null) {
            dest.writeInt(1)
            tracking.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
