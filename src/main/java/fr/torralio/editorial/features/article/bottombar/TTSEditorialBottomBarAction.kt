/*
 * Describes the text-to-speech action with one title, separate play and pause icons, and two
 * mutable flags for playback and availability, and carries all five through a Parcel. The write
 * order is play icon, pause icon, title, playing flag, enabled flag. This differs from the
 * constructor's parameter order, so createFromParcel first reads values into locals and then
 * passes them in constructor order.
 */
package fr.torralio.editorial.features.article.bottombar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Concrete representation of the Text To Speech action object.
 */
data class TTSEditorialBottomBarAction(
        val titleText: String,
        @DrawableRes val playDrawableRes: Int,
        @DrawableRes val pauseDrawableRes: Int,
        var isCurrentArticlePlaying: Boolean,
        var isEnabled: Boolean): EditorialBottomBarAction() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(playDrawableRes)
        dest.writeInt(pauseDrawableRes)
        dest.writeString(titleText)
        dest.writeInt(if (isCurrentArticlePlaying) 1 else 0)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<TTSEditorialBottomBarAction> {
        override fun createFromParcel(parcel: Parcel): TTSEditorialBottomBarAction {
            // The parcel holds the drawables before the title
            val playDrawableRes = parcel.readInt()
            val pauseDrawableRes = parcel.readInt()
            val titleText = parcel.readString()!!
            return TTSEditorialBottomBarAction(titleText, playDrawableRes, pauseDrawableRes,
                    parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TTSEditorialBottomBarAction?> {
            return arrayOfNulls(size)
        }
    }
}
