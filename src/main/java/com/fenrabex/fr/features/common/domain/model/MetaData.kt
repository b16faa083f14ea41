package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/** The metadata of an editorial page (rubric): its id, type and title. */
data class MetaData(
    val id: String? = null,
    val type: String? = null,
    val title: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData =
            MetaData(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<MetaData?> = arrayOfNulls(size)
    }
}
