/*
 * Holds five optional yes/no selection flags read from JSON by Gson, can be passed between Android
 * components as a Parcelable, and is turned into the domain Selection through toSelection.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.features.guide.domain.model.now.Selection

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SelectionEntity constructor(
    @SerializedName("films")
    val films: Boolean? = null,

    @SerializedName("series")
    val series: Boolean? = null,

    @SerializedName("replay_du_jour")
    val replayDuJour: Boolean? = null,

    @SerializedName("plateau_tele")
    val plateauTele: Boolean? = null,

    @SerializedName("documentaires")
    val documentaires: Boolean? = null
) : Parcelable {

    /**
     * Starts from an empty Selection and copies each flag unchanged, so a flag missing from the
     * JSON stays null instead of becoming false.
     */
    fun toSelection(): Selection {
        return Selection().also {
            it.films = films
            it.series = series
            it.replayDuJour = replayDuJour
            it.plateauTele = plateauTele
            it.documentaires = documentaires
        }
    }

}
