/*
 * Groups an optional Paywall and an optional OutbrainFooter and turns both into one Parcel. Each
 * nested object is written inline after an Int presence flag.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class ProgramConf(
        val paywall: Paywall? = null,
        val outbrain: OutbrainFooter? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested objects go in through their own writeToParcel rather than writeParcelable, so no
        // class name is written and the reader must call the matching CREATOR directly.
        paywall?.let {
            parcel.writeInt(1)
            paywall.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        outbrain?.let {
            parcel.writeInt(1)
            outbrain.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProgramConf> {
            override fun createFromParcel(parcel: Parcel): ProgramConf {
                // Each flag is read just before its object; a 0 gives null and leaves the next Int
                // for the following flag.
                return com.fenrabex.fr.core.conf.domain.model.conf.ProgramConf(
                        if (parcel.readInt() != 0) Paywall.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) OutbrainFooter.CREATOR.createFromParcel(parcel) as OutbrainFooter else null
                )
            }

            override fun newArray(size: Int): Array<ProgramConf?> = arrayOfNulls(size)
        }
    }
}
