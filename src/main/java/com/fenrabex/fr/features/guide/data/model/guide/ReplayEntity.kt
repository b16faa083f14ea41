/*
 * Pairs a replay URL with an optional schedule and converts both into a domain Replay, nesting the
 * schedule's own conversion; the schedule is written inline behind a flag, not as a tagged
 * parcelable.
 */
package com.fenrabex.fr.features.guide.data.model.guide

import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.features.guide.domain.model.now.Replay

import com.google.gson.annotations.SerializedName as c

data class ReplayEntity(@c("url") val url: String? = null, @c("horaire") val horaire: HoraireEntity? = null) : Parcelable {



    fun toReplay() = Replay().apply {
        this.url = this@ReplayEntity.url
        this.horaire = this@ReplayEntity.horaire?.toHoraire()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // A presence flag precedes the optional schedule
        horaire.let {
            if (it != null) {
                parcel.writeInt(1)
                // The dates land directly in this parcel, so reading must call
                // HoraireEntity.CREATOR itself rather than a generic parcelable read.
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReplayEntity> {
        override fun createFromParcel(parcel: Parcel): ReplayEntity {
            // A flag of 0 leaves horaire null; any other value reads the two dates that follow.
            return ReplayEntity(parcel.readString(), parcel.readInt().let { if (it != 0) HoraireEntity.CREATOR.createFromParcel(parcel) else null })
        }

        override fun newArray(size: Int): Array<ReplayEntity?> {
            return arrayOfNulls(size)
        }
    }

}
