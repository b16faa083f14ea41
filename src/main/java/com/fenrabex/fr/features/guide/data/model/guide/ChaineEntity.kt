/*
 * Maps a channel entity that Gson parses from the id and programmes keys, and that Parcelize makes
 * parcelable, into a domain ChaineProgrammesContainer.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.features.guide.domain.model.now.ChaineProgrammesContainer

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChaineEntity(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("programmes") val programmes: List<ProgrammeEntity>
) : Parcelable {
    fun toChaine(): ChaineProgrammesContainer {
        val chaine = ChaineProgrammesContainer()
        chaine.id = this@ChaineEntity.id
        // A new ProgrammeEntity is built only to reach its list converter; programmes is non-null,
        // so the whole list is passed.
        chaine.programmes = ProgrammeEntity().toProgrammes(this@ChaineEntity.programmes)
        return chaine
    }
}
