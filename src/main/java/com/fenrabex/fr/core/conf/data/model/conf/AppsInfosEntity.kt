/*
 * Parcels the conf's apps block, whose only field is the magazine entry.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The conf's "apps_infos" block (the entity side of AppsInfos): the publisher's other apps. */
data class AppsInfosEntity(
    @SerializedName("fenrabex_magazine") val fenrabexMagazine: FenrabexMagazineEntity? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        fenrabexMagazine?.let {
            // A 1 or 0 flag comes before the nested entry, so createFromParcel knows whether to
            // read it. For example, null writes just 0 and reads back null. The entry itself is
            // written inline with flags 0, not through writeParcelable.
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AppsInfosEntity> {
        override fun createFromParcel(parcel: Parcel): AppsInfosEntity =
            AppsInfosEntity(if (parcel.readInt() != 0) FenrabexMagazineEntity.createFromParcel(parcel) else null)

        override fun newArray(size: Int): Array<AppsInfosEntity?> = arrayOfNulls(size)
    }
}
