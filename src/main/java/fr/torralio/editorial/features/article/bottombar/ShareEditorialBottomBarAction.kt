/*
 * Holds the icon and title of the share action and serializes them into a Parcel as one int
 * followed by one string. createFromParcel reads these two values back in that order to build an
 * object equal to the original.
 */
package fr.torralio.editorial.features.article.bottombar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Concrete representation of the "Share" action object.
 */
data class ShareEditorialBottomBarAction(
        @DrawableRes val drawableRes: Int,
        val titleText: String) : EditorialBottomBarAction() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(drawableRes)
        dest.writeString(titleText)
    }

    companion object CREATOR: Parcelable.Creator<ShareEditorialBottomBarAction> {
        override fun createFromParcel(parcel: Parcel): ShareEditorialBottomBarAction {
            // The int must be read before the string, matching writeToParcel.
            return ShareEditorialBottomBarAction(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShareEditorialBottomBarAction?> {
            return arrayOfNulls(size)
        }
    }
}
