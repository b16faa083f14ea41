/*
 * Holds a record that Gson parses from the id_csa, nom_court and nom_long keys, and converts it
 * into domain Csa objects, either one at a time or as a list.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.features.guide.domain.model.now.Csa

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CsaEntity(
    @SerializedName("id_csa") val idCsa: String? = null,
    @SerializedName("nom_court") val nomCourt: String? = null,
    @SerializedName("nom_long") val nomLong: String? = null
) : Parcelable {

    /**
     * The list form ignores this instance's own fields and maps each entry in order through the
     * no-argument toCsa; a null list gives an empty list, not null.
     */
    fun toCsa(csaEntity: List<CsaEntity>?): ArrayList<Csa> {
        val diffusion = ArrayList<Csa>()
        if (csaEntity != null) {
            val it = csaEntity.iterator()
            while (it.hasNext()) {
                diffusion.add(it.next().toCsa())
            }
        }
        return diffusion
    }

    fun toCsa(): Csa {
        val csa = Csa()
        // idCsa goes into the domain field named id; any of the three fields may be null.
        csa.id = this@CsaEntity.idCsa
        csa.nomCourt = this@CsaEntity.nomCourt
        csa.nomLong = this@CsaEntity.nomLong
        return csa
    }
}
