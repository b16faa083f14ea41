/*
 * Wraps the donnees array of a detail-programme response, on top of the inherited
 * CommonResponseEntity fields, and converts each entry into a ProgrammeDetail.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcelable

import app.core.common.data.remote.base.CommonResponseEntity

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.features.guide.domain.model.now.ProgrammeDetail

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GuideDetailProgrammeResponseEntity(
    @SerializedName("donnees") var donnees: MutableList<DetailProgrammeEntity> = ArrayList()
) : CommonResponseEntity(), Parcelable {
    /**
     * Reads this instance's own donnees, so it takes no argument, unlike the other list
     * converters; it keeps the order, and an empty donnees gives an empty list.
     */
    fun toProgrammes(): ArrayList<ProgrammeDetail> {
        val programmes = ArrayList<ProgrammeDetail>()
        val it = donnees.iterator()
        while (it.hasNext()) {
            programmes.add(it.next().toProgrammeDetail())
        }
        return programmes
    }
}
