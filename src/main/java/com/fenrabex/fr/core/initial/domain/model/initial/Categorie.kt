/*
 * Immutable Parcelable record of an id, a name and Int values.
 */
package com.fenrabex.fr.core.initial.domain.model.initial

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Categorie(
    val id: Long,
    val nom: String,
    val chaines: List<Int>
) : Parcelable
