/*
 * Holds two icons and two titles for the favorite action, plus the mutable isFavorite flag, and
 * serializes them through a Parcel. writeToParcel and CREATOR must agree on order: both drawables,
 * then both titles, then the flag as an int.
 */
package fr.torralio.editorial.features.article.bottombar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Concrete representation of the "Favorite" action object.
 */
data class FavoriteEditorialBottomBarAction(
        @DrawableRes
        val checkedDrawableRes: Int,
        @DrawableRes
        val uncheckedDrawableRes: Int,
        val checkedtitleText: String,
        val uncheckedtitleText: String,
        var isFavorite: Boolean) : EditorialBottomBarAction() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(checkedDrawableRes)
        dest.writeInt(uncheckedDrawableRes)
        dest.writeString(checkedtitleText)
        dest.writeString(uncheckedtitleText)
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteEditorialBottomBarAction> = object : Parcelable.Creator<FavoriteEditorialBottomBarAction> {
            override fun createFromParcel(`in`: Parcel): FavoriteEditorialBottomBarAction {
                // Arguments are read in the order writeToParcel wrote them. Swapping the two
                // readInt calls would silently swap the checked and unchecked icons, since both
                // are plain ints. Any non-zero final int becomes isFavorite = true.
                return FavoriteEditorialBottomBarAction(
                        `in`.readInt(),
                        `in`.readInt(),
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<FavoriteEditorialBottomBarAction?> {
                return arrayOfNulls(size)
            }
        }
    }

}
