/*
 * Holds the chaines array of a guide response and turns channel entities into domain
 * ChaineProgrammesContainer objects.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.features.guide.domain.model.now.ChaineProgrammesContainer

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GuideEntity(
    @SerializedName("chaines") val chaines: MutableList<ChaineEntity> = ArrayList()
) : Parcelable {

    /**
     * Converts the list passed in, not this instance's chaines, so a caller must pass chaines to
     * map the data it holds; a null input gives an empty list.
     */
    fun toChaines(chaineEntity: List<ChaineEntity>?): ArrayList<ChaineProgrammesContainer> {
        val chaines = ArrayList<ChaineProgrammesContainer>()
        if (chaineEntity != null) {
            val it = chaineEntity.iterator()
            while (it.hasNext()) {
                chaines.add(it.next().toChaine())
            }
        }
        return chaines
    }
}
