/*
 * Immutable Parcelable record of three strings; its id is a String.
 */
package com.fenrabex.fr.core.initial.domain.model.initial

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Genre(
    val id: String,
    val libelle: String,
    val slug: String
) : Parcelable
