/*
 * Carries a deeplink URL with an optional OpeningMode through an Android Parcel using hand-written
 * Parcelable code. writeToParcel emits the URL, then a presence flag, then the OpeningMode's own
 * fields, and DeeplinkInfoCreator reads them back in the same order, so the two must change
 * together.
 */
package fr.syrono.android.core_new_aec.navigation

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DeeplinkInfo(
    val url: String,
    val openingMode: OpeningMode?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // Flag 1 comes before the nested fields, while 0 alone marks a null mode and makes the
        // reader skip OpeningMode parsing.
        if (openingMode != null) {
            parcel.writeInt(1)
            openingMode.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class DeeplinkInfoCreator : Parcelable.Creator<DeeplinkInfo> {
        override fun createFromParcel(`in`: Parcel): DeeplinkInfo {
            return DeeplinkInfo(
                `in`.readString()!!,
                if (`in`.readInt() != 0) OpeningMode.CREATOR.createFromParcel(`in`) else null
            )
        }

        override fun newArray(size: Int): Array<DeeplinkInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeeplinkInfo> = DeeplinkInfoCreator()
    }
}
