/*
 * Bundles eight optional nested configuration objects and carries them through an Android Parcel.
 * For each field in declaration order, writeToParcel writes an int flag, 1 if present and 0 if
 * absent, followed by that object's own parcel data when present. createFromParcel reads each flag
 * and hands present entries to the matching type's CREATOR, in the same order. The parcel holds
 * only positions, so adding, removing or reordering a field means changing both methods together.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class ThirdsParties(
    val firebase: FirebaseConf? = null,
    val atinternet: AtInternetConf? = null,
    val outbrainConf: OutbrainConf? = null,
    val rallatroConf: RallatroConf? = null,
    val adjust: AdjustConf? = null,
    val weborama: WeboramaConf? = null,
    val batch: BatchConf? = null,
    val canal: CanalConf? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            // The flag comes first so the reader knows whether to read nested data; a null field
            // writes only the 0 and nothing else.
            if (firebase != null) {
                writeInt(1)
                firebase.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (atinternet != null) {
                writeInt(1)
                atinternet.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (outbrainConf != null) {
                writeInt(1)
                outbrainConf.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (rallatroConf != null) {
                writeInt(1)
                rallatroConf.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (adjust != null) {
                writeInt(1)
                adjust.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (weborama != null) {
                writeInt(1)
                weborama.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (batch != null) {
                writeInt(1)
                batch.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            // This is the last block; anything written after it needs a matching read after the
            // CanalConf argument in createFromParcel.
            if (canal != null) {
                writeInt(1)
                canal.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThirdsParties> {
        override fun createFromParcel(parcel: Parcel): ThirdsParties {
            // Kotlin evaluates arguments left to right, so each readInt and createFromParcel pair
            // consumes exactly the data written for its position. For example, with only adjust
            // set, the parcel holds 0,0,0,0,1, then adjust's data, then 0,0,0, and only the fifth
            // argument is non-null.
            return ThirdsParties(
                if (parcel.readInt() != 0) FirebaseConf.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) AtInternetConf.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) OutbrainConf.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) RallatroConf.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) AdjustConf.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) WeboramaConf.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) BatchConf.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CanalConf.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ThirdsParties?> {
            return arrayOfNulls(size)
        }
    }
}
