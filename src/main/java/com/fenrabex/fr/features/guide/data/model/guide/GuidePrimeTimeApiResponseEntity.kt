/*
 * Wraps the guide payload of a prime-time API response and turns it into a domain Guide. toGuide
 * hands donnees.chaines to the channel conversion of a fresh GuideEntity. The parcel form carries
 * only donnees, whose own layout GuideEntity defines.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.features.guide.domain.model.now.Guide

import com.google.gson.annotations.SerializedName as c
import app.core.common.data.remote.base.CommonResponseEntity

data class GuidePrimeTimeApiResponseEntity(
        @c("donnees") var donnees: GuideEntity = GuideEntity()) : CommonResponseEntity(), Parcelable {


    fun toGuide() = Guide().apply {
        chaineProgrammesContainers = GuideEntity().toChaines(donnees.chaines)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the payload is written, so a restored instance holds donnees and nothing else.
        donnees.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuidePrimeTimeApiResponseEntity> {
        override fun createFromParcel(parcel: Parcel): GuidePrimeTimeApiResponseEntity {
            // Reads back the GuideEntity that writeToParcel wrote, through its generated creator.
            return GuidePrimeTimeApiResponseEntity(parcelableCreator<GuideEntity>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GuidePrimeTimeApiResponseEntity?> {
            return arrayOfNulls(size)
        }
    }

}
