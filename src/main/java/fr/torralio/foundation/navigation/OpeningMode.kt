package fr.torralio.foundation.navigation

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A simple data class that holds information about how a route was opened
 *
 * @property isPush `true` if it was opened by a push notification. `false` otherwise
 * @property isAppLaunch `true` if it was opened at the app launch. `false` otherwise
 */
@SuppressLint("ParcelCreator")
data class OpeningMode(

    /**
     * `true` if it was opened by a push notification. `false` otherwise
     */
    val isPush: Boolean,

    /**
     * `true` if it was opened at the app launch. `false` otherwise
     */
    val isAppLaunch: Boolean
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        isPush = parcel.readInt() != 0,
        isAppLaunch = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isPush) 1 else 0)
        parcel.writeInt(if (isAppLaunch) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class OpeningModeCreator : Parcelable.Creator<OpeningMode> {
        override fun createFromParcel(parcel: Parcel): OpeningMode {
            return OpeningMode(parcel)
        }

        override fun newArray(size: Int): Array<OpeningMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpeningMode> = OpeningModeCreator()
    }
}
