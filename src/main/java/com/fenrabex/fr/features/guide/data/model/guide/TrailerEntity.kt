/*
 * Holds a trailer's metadata read from JSON and can be passed as a Parcelable; toTrailer reduces
 * it to the few values the domain Trailer needs.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.features.guide.domain.model.video.Trailer

import kotlinx.android.parcel.Parcelize

/**
 * The two Long ids default to 0 rather than null, so a missing id reads as 0.
 */
@Parcelize
data class TrailerEntity constructor(
    @SerializedName("id_programme")
    val idProgram: Long = 0,

    @SerializedName("id_emission")
    val idEmisssion: Long = 0,

    @SerializedName("id_collection")
    val idCollection: String? = null,

    @SerializedName("id_digiteka")
    val idDigiteka: String? = null,

    @SerializedName("titre")
    val title: String? = null,

    @SerializedName("date_mise_en_ligne")
    val creationDate: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("vignette_hd")
    val thumbnailHighRes: String? = null,

    @SerializedName("vignette")
    val thumbnail: String? = null,

    @SerializedName("url_streaming")
    val urlStreaming: String? = null,

    @SerializedName("code_inclusion")
    val code: String? = null
) : Parcelable {

    /**
     * Only three of the eleven fields are passed on, by position, so their order must match the
     * Trailer constructor's parameters.
     */
    fun toTrailer(): Trailer {
        return Trailer(
            idProgram,
            code,
            urlStreaming
        )
    }

}
