/*
 * Holds the donnees programme array of a guide response, with the common response fields
 * inherited, and maps programme entities to domain Programme objects.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcelable

import app.core.common.data.remote.base.CommonResponseEntity

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.features.guide.domain.model.now.Programme

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GuideNowApiResponseEntity(
    @SerializedName("donnees") var donnees: MutableList<ProgrammeEntity> = ArrayList()
) : CommonResponseEntity(), Parcelable {
    /**
     * Maps the given list rather than donnees, one Programme per entry in order, so a list of 3
     * entries gives 3 Programmes; a null argument returns an empty list.
     */
    fun toProgrammes(programmeEntity: List<ProgrammeEntity>?): ArrayList<Programme> {
        val programmes = ArrayList<Programme>()
        if (programmeEntity != null) {
            val it = programmeEntity.iterator()
            while (it.hasNext()) {
                programmes.add(it.next().toProgramme())
            }
        }
        return programmes
    }
}
