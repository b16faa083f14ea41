/*
 * Wraps an optional DefaultEntity and parcels it as a presence int, followed when present by that
 * object's own fields, read back through DefaultEntity.createFromParcel.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OffersEntity(@SerializedName("default") val default: DefaultEntity?) : Parcelable {

    constructor(): this(default = null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (default == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object writes inline into the same parcel rather than through
            // writeParcelable, so no class name is stored and the reader must call
            // DefaultEntity.createFromParcel directly.
            default.writeToParcel(dest, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OffersEntity> {
        override fun createFromParcel(parcel: Parcel): OffersEntity =
                OffersEntity(
                        default = if (parcel.readInt() != 0) DefaultEntity.createFromParcel(parcel) else null
                )

        override fun newArray(size: Int): Array<OffersEntity?> = arrayOfNulls(size)
    }
}
