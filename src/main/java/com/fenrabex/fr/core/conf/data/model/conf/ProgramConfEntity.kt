/*
 * Groups the optional paywall and Outbrain footer settings and parcels each one inline behind a
 * 1/0 presence flag. The nested objects are written through their own writeToParcel, not as tagged
 * Parcelables. The reader therefore calls each type's CREATOR directly and relies on it consuming
 * exactly what the matching writeToParcel produced.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProgramConfEntity(
    @SerializedName("paywall") val paywall: PaywallEntity? = null,
    @SerializedName("outbrain") val outbrain: OutbrainFooterEntity? = null
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            paywall?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)

            // With a null paywall and a set outbrain, the parcel holds 0, then 1, then the
            // footer's own fields.
            outbrain?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ProgramConfEntity> = object : Parcelable.Creator<ProgramConfEntity> {
            override fun createFromParcel(source: Parcel) = ProgramConfEntity(
                paywall = if (source.readInt() != 0) PaywallEntity.CREATOR.createFromParcel(source) else null,
                outbrain = if (source.readInt() != 0) OutbrainFooterEntity.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<ProgramConfEntity>(size)
        }

    }

}
