/*
 * Holds a programme's start and end dates as parsed by Gson and copies them into a domain Horaire;
 * in a parcel both dates go as serialized values, start first.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.features.guide.domain.model.now.Horaire

import com.google.gson.annotations.SerializedName as c

import java.util.Date

data class HoraireEntity(
        @c("debut") val debut: Date? = null,
        @c("fin") val fin: Date? = null
) : Parcelable {


    fun toHoraire() = Horaire().apply {
        this.debut = this@HoraireEntity.debut
        this.fin = this@HoraireEntity.fin
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads in this same order, so swapping these lines would swap start and
        // end on restore; a null date is written as a null serializable and reads back as null.
        parcel.writeSerializable(debut)
        parcel.writeSerializable(fin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HoraireEntity> {
        override fun createFromParcel(parcel: Parcel): HoraireEntity {
            return HoraireEntity(
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<HoraireEntity?> {
            return arrayOfNulls(size)
        }
    }


}
