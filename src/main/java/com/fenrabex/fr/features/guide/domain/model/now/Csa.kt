package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable

/** A CSA (age rating) of a programme: its id, short and long names (filled by CsaEntity.toCsa). */
class Csa(
    var id: String? = null,
    var nomCourt: String? = null,
    var nomLong: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nomCourt)
        parcel.writeString(nomLong)
    }

    companion object CREATOR : Parcelable.Creator<Csa> {
        override fun createFromParcel(parcel: Parcel): Csa = Csa(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Csa?> = arrayOfNulls(size)
    }
}
