/*
 * Holds two booleans describing how navigation was opened and parcels them as two ints, isPush
 * first, then isAppLaunch.
 */
package fr.syrono.android.core_new_aec.navigation

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class OpeningMode(
    val isPush: Boolean,
    val isAppLaunch: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isPush) 1 else 0)
        parcel.writeInt(if (isAppLaunch) 1 else 0)
    }

    class OpeningModeCreator : Parcelable.Creator<OpeningMode> {
        override fun createFromParcel(`in`: Parcel): OpeningMode {
            // Kotlin evaluates arguments left to right, so the first int read becomes isPush; any
            // nonzero value reads as true, so 1 then 0 gives push without app launch.
            return OpeningMode(`in`.readInt() != 0, `in`.readInt() != 0)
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
