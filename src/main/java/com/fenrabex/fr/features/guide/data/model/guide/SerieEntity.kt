/*
 * Holds the season, the episode number and the episode count read from JSON, and turns them into
 * the domain Serie through toSerie.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.features.guide.domain.model.now.Serie

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SerieEntity constructor(
    @SerializedName("saison")
    val saison: Int? = null,

    @SerializedName("numero_episode")
    val numeroEpisode: Int? = null,

    @SerializedName("nombre_episode")
    val nombreEpisode: Int? = null
) : Parcelable {

    /**
     * Builds a Serie with its no-argument constructor and then sets its three fields, so any null
     * value from the JSON stays null.
     */
    fun toSerie(): Serie {
        return Serie().also {
            it.saison = saison
            it.numeroEpisode = numeroEpisode
            it.nombreEpisode = nombreEpisode
        }
    }
}
