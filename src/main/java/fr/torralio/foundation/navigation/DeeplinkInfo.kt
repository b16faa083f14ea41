package fr.torralio.foundation.navigation

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Data class that holds frequently used deeplink data
 *
 * @property url The url to open
 * @property openingMode The [OpeningMode] in which the route was opened
 */
@SuppressLint("ParcelCreator")
data class DeeplinkInfo(

    /**
     * The url to open
     */
    val url: String,

    /**
     * The [OpeningMode] in which the route was opened
     */
    val openingMode: OpeningMode?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        url = parcel.readString()!!,
        openingMode = parcel.readInt().let {
            if (it == 0) null else OpeningMode.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        if (openingMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            openingMode.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class DeeplinkInfoCreator : Parcelable.Creator<DeeplinkInfo> {
        override fun createFromParcel(parcel: Parcel): DeeplinkInfo {
            return DeeplinkInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeeplinkInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Create a copy of the [DeeplinkInfo] but without opening mode
         *
         * @param deeplinkInfo The deeplinkInfo you want to copy
         *
         * @return The copy of the [deeplinkInfo] without the field [DeeplinkInfo.openingMode]
         */
        @JvmStatic
        fun copyWithoutOpeningMode(deeplinkInfo: DeeplinkInfo): DeeplinkInfo =
            DeeplinkInfo(url = deeplinkInfo.url, openingMode = null)

        @JvmField
        val CREATOR: Parcelable.Creator<DeeplinkInfo> = DeeplinkInfoCreator()
    }
}
