/*
 * Groups eight optional nested configuration objects, one per JSON key, and serialises them into
 * an Android Parcel. Each nested object is preceded by an int flag: 1 followed by its own parcel
 * data when present, or 0 alone when it is null. createFromParcel reads the eight flags in the
 * same order, so a field's position in writeToParcel and in the constructor call must stay
 * aligned. Adding a field means adding it at the same spot in both places.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ThirdPartiesEntity(
    @SerializedName("firebase") val firebase: FirebaseConfEntity? = null,
    @SerializedName("atinternet") val atinternet: AtInternetConfEntity? = null,
    @SerializedName("outbrain") val outbrainConf: OutbrainConfEntity? = null,
    @SerializedName("rallatro") val rallatro: RallatroConfEntity? = null,
    @SerializedName("adjust") val adjust: AdjustConfEntity? = null,
    @SerializedName("weborama") val weborama: WeboramaConfEntity? = null,
    @SerializedName("batch") val batch: BatchConfEntity? = null,
    @SerializedName("canal") val canal: CanalConfEntity? = null
) : Parcelable {
    /**
     * A value of 0 reports that no file descriptors are among the flattened contents.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, with only firebase and batch set, the parcel holds 1, firebase data, 0, 0,
        // 0, 0, 0, 1, batch data, 0.
        if (firebase != null) {
            parcel.writeInt(1)
            // The caller's flags are not forwarded, because each nested write receives 0.
            firebase.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (atinternet != null) {
            parcel.writeInt(1)
            atinternet.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (outbrainConf != null) {
            parcel.writeInt(1)
            outbrainConf.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (rallatro != null) {
            parcel.writeInt(1)
            rallatro.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (adjust != null) {
            parcel.writeInt(1)
            adjust.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (weborama != null) {
            parcel.writeInt(1)
            weborama.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (batch != null) {
            parcel.writeInt(1)
            batch.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (canal != null) {
            parcel.writeInt(1)
            canal.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThirdPartiesEntity> {
            // Any non-zero flag counts as present. The cast narrows each nested creator's result
            // and throws ClassCastException if it returns another type.
            override fun createFromParcel(source: Parcel) = ThirdPartiesEntity(
                if (source.readInt() != 0) FirebaseConfEntity.CREATOR.createFromParcel(source) as FirebaseConfEntity else null,
                if (source.readInt() != 0) AtInternetConfEntity.CREATOR.createFromParcel(source) as AtInternetConfEntity else null,
                if (source.readInt() != 0) OutbrainConfEntity.CREATOR.createFromParcel(source) as OutbrainConfEntity else null,
                if (source.readInt() != 0) RallatroConfEntity.CREATOR.createFromParcel(source) as RallatroConfEntity else null,
                if (source.readInt() != 0) AdjustConfEntity.CREATOR.createFromParcel(source) as AdjustConfEntity else null,
                if (source.readInt() != 0) WeboramaConfEntity.CREATOR.createFromParcel(source) as WeboramaConfEntity else null,
                if (source.readInt() != 0) BatchConfEntity.CREATOR.createFromParcel(source) as BatchConfEntity else null,
                if (source.readInt() != 0) CanalConfEntity.CREATOR.createFromParcel(source) as CanalConfEntity else null
            )

            override fun newArray(size: Int) = arrayOfNulls<ThirdPartiesEntity>(size)
        }
    }
}
