package fr.torralio.foundation.navigation

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import launch.LaunchMode

/**
 * Data class that holds frequently used navigation data for a destination
 *
 * @property deeplinkInfo A [DeeplinkInfo] with the configuration info about the route
 * @property source The origin of the navigation
 * @property launchFlags Launch mode that was used to open this route
 */

@SuppressLint("ParcelCreator")
data class NavigationInfo(
    val deeplinkInfo: DeeplinkInfo?,
    val source: String?,
    val launchFlags: LaunchMode?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        deeplinkInfo = parcel.readInt().let {
            if (it == 0) null else DeeplinkInfo.CREATOR.createFromParcel(parcel)
        },
        source = parcel.readString(),
        launchFlags = parcel.readInt().let {
            if (it != 0) LaunchMode.valueOf(parcel.readString()!!) else null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (deeplinkInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deeplinkInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(source)
        if (launchFlags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(launchFlags.name)
        }
    }

    /** This navigation info without its deeplink's opening mode, once the screen has been opened. */
    val withoutOpeningMode: NavigationInfo
        get() = copy(deeplinkInfo = deeplinkInfo?.let(DeeplinkInfo::copyWithoutOpeningMode))

    override fun describeContents(): Int {
        return 0
    }

    class NavigationInfoCreator : Parcelable.Creator<NavigationInfo> {

        override fun createFromParcel(parcel: Parcel): NavigationInfo {
            return NavigationInfo(parcel)
        }

        override fun newArray(size: Int): Array<NavigationInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationInfo> = NavigationInfoCreator()
    }
}
