/*
 * Holds the icon, title and description of the settings action, none of which can change after
 * construction. It round-trips them through a Parcel in the order int, title, description. The
 * named companion object serves as CREATOR, so its createFromParcel must read in the same order
 * writeToParcel writes.
 */
package fr.torralio.editorial.features.article.bottombar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Concrete representation of the "Settings" action object.
 */
data class SettingsEditorialBottomBarAction(
        @DrawableRes val drawableRes: Int,
        val titleText: String,
        val descriptionText: String) : EditorialBottomBarAction() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(drawableRes)
        dest.writeString(titleText)
        dest.writeString(descriptionText)
    }

    companion object CREATOR: Parcelable.Creator<SettingsEditorialBottomBarAction> {
        override fun createFromParcel(parcel: Parcel): SettingsEditorialBottomBarAction {
            // readString()!! throws if the slot holds null.
            return SettingsEditorialBottomBarAction(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SettingsEditorialBottomBarAction?> {
            return arrayOfNulls(size)
        }
    }
}
