/*
 * Immutable Parcelable record of two Long ids and five strings; @Parcelize generates its parcel
 * code.
 */
package com.fenrabex.fr.core.initial.domain.model.initial

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Chaine(
    val id: Long,
    val idMobile: Long,
    val logo: String,
    val nom: String,
    val replayLogo: String,
    val replayNom: String,
    val slug: String
) : Parcelable
