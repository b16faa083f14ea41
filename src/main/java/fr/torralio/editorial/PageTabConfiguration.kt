/*
 * Parcelable page tab settings: a title and an optional illustration, publicly constructible,
 * unlike the content types.
 */
package fr.torralio.editorial

import android.os.Parcelable
import fr.torralio.uikit.illustration.ReusableIllustration
import kotlinx.parcelize.Parcelize

@Parcelize
class PageTabConfiguration(
    val title: String,
    val illustration: ReusableIllustration?
) : Parcelable {

    override fun describeContents(): Int = 0
}
