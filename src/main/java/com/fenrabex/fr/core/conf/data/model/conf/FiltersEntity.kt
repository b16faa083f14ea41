/*
 * Holds the list of program type ids from the filters JSON block and writes it to a Parcel as a
 * presence flag, then a count, then each id.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FiltersEntity(
    @SerializedName("program_types_ids") val programTypes: List<Int>? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt()!=0) { MutableList(parcel.readInt()){
            parcel.readInt()
        } } else {null},
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        programTypes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (value in it) parcel.writeInt(value)
        }?: run { parcel.writeInt(0) }
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FiltersEntity> {

        override fun createFromParcel(parcel: Parcel): FiltersEntity {
            return FiltersEntity(parcel)
        }

        override fun newArray(size: Int): Array<FiltersEntity?> {
            return arrayOfNulls(size)
        }
    }

}
