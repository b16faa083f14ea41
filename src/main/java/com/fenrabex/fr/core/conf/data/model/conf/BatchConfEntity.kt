/*
 * Wraps a single nullable active flag read from JSON by Gson. It is parcelled as a presence int
 * followed, when non-null, by 1 for true or 0 for false.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BatchConfEntity(
        @SerializedName("active") val active:  Boolean?
) : Parcelable {

    /**
     * Leaves active null, so a Gson-built object with no "active" key reports null rather than
     * false.
     */
    constructor() : this(
            null
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BatchConfEntity> {

            override fun createFromParcel(source: Parcel): BatchConfEntity {
                return BatchConfEntity(
                        if (source.readInt() != 0) source.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<BatchConfEntity?> {
                return arrayOfNulls(size)
            }


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        active?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: run { parcel.writeInt(0) }
    }
}
