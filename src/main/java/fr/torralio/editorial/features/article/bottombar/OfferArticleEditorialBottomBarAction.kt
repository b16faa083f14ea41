/*
 * Bundles the icon, description, title and mutable enabled flag of the offer action, and writes
 * them to a Parcel that CREATOR turns back into an equal object. The description is written before
 * the title, the reverse of the alternate editions action, and createFromParcel follows this same
 * order.
 */
package fr.torralio.editorial.features.article.bottombar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Concrete representation of the "Offer" action object.
 */
data class OfferArticleEditorialBottomBarAction(
        @DrawableRes
        val drawableRes: Int,
        val descriptionText: String,
        val titleText: String,
        var isEnabled: Boolean) : EditorialBottomBarAction() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(drawableRes)
        dest.writeString(descriptionText)
        dest.writeString(titleText)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferArticleEditorialBottomBarAction> = object : Parcelable.Creator<OfferArticleEditorialBottomBarAction> {
            override fun createFromParcel(`in`: Parcel): OfferArticleEditorialBottomBarAction {
                // Both strings share a type, so reading them out of order would not fail but would
                // swap the description and title. The last int maps 0 to false and anything else
                // to true.
                return OfferArticleEditorialBottomBarAction(
                        `in`.readInt(),
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<OfferArticleEditorialBottomBarAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
