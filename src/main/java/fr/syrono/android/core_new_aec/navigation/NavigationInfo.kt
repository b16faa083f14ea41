/*
 * Bundles an optional DeeplinkInfo, an optional source string and an optional LaunchMode into one
 * Parcelable. writeToParcel writes them in that order and NavigationInfoCreator reads them in that
 * order; the deeplink delegates to DeeplinkInfo's own parcel layout, so any change there shifts
 * this one too.
 */
package fr.syrono.android.core_new_aec.navigation

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import launch.LaunchMode

@SuppressLint("ParcelCreator")
data class NavigationInfo (
    val deeplinkInfo: DeeplinkInfo?,
    val source: String?,
    val launchFlags: LaunchMode?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (deeplinkInfo != null) {
            parcel.writeInt(1)
            deeplinkInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // No flag is written here because writeString and readString carry null themselves.
        parcel.writeString(source)
        if (launchFlags != null) {
            parcel.writeInt(1)
            // The launch mode travels as its constant name and is rebuilt with valueOf, which
            // throws IllegalArgumentException for a name that matches no LaunchMode constant.
            parcel.writeString(launchFlags.name)
        } else {
            parcel.writeInt(0)
        }
    }

    class NavigationInfoCreator : Parcelable.Creator<NavigationInfo> {
        override fun createFromParcel(`in`: Parcel): NavigationInfo {
            return NavigationInfo(
                if (`in`.readInt() != 0) DeeplinkInfo.CREATOR.createFromParcel(`in`) else null,
                `in`.readString(),
                if (`in`.readInt() != 0) LaunchMode.valueOf(`in`.readString()!!) else null
            )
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
