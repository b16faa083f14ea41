/*
 * Parcelable editorial content naming a template by id, with its parameters.
 */
package fr.torralio.editorial

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Raw map values are written with the Parcel's generic value writing, so each value must be a type
 * a Parcel can hold.
 */
@Parcelize
class EditorialTemplateContent internal constructor(
    val templateUrlId: String,
    val parameters: Map<String, @RawValue Any>
) : EditorialContent {

    override fun describeContents(): Int = 0
}
