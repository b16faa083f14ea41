/*
 * Parcelable editorial content holding raw HTML, constructible only inside this module.
 */
package fr.torralio.editorial

import kotlinx.parcelize.Parcelize

@Parcelize
class EditorialHtmlContent internal constructor(
    val html: String,
) : EditorialContent {

    override fun describeContents(): Int = 0
}
