/*
 * Holds the icon, title, description, disabled-state description and mutable enabled flag of the
 * alternate editions action, and carries them through a Parcel. writeToParcel and createFromParcel
 * must handle the fields in the same order: one int, three strings, then the flag as an int.
 */
package fr.torralio.editorial.features.article.bottombar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Concrete representation of the "Alternate editions" action object.
 */
data class AlternateEditionsBottomBarAction(
        @DrawableRes val drawableRes: Int,
        val titleText: String,
        val descriptionText: String,
        val disableDescriptionText: String,
        var isEnabled: Boolean
) : EditorialBottomBarAction() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(drawableRes)
        dest.writeString(titleText)
        dest.writeString(descriptionText)
        dest.writeString(disableDescriptionText)
        // The flag travels as 1 or 0, so the copy receives whatever value isEnabled had at write
        // time.
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlternateEditionsBottomBarAction> {
        override fun createFromParcel(parcel: Parcel): AlternateEditionsBottomBarAction {
            // The three strings share a type, so a wrong read order would not fail but would mix
            // up the texts. readString()!! throws if its slot holds null.
            return AlternateEditionsBottomBarAction(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AlternateEditionsBottomBarAction?> {
            return arrayOfNulls(size)
        }
    }
}
