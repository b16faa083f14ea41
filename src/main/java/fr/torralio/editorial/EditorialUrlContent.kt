/*
 * Parcelable editorial content holding a URL, constructible only inside this module.
 */
package fr.torralio.editorial

import kotlinx.parcelize.Parcelize

@Parcelize
class EditorialUrlContent internal constructor(
    val url: String,
) : EditorialContent {

    override fun describeContents(): Int = 0
}
