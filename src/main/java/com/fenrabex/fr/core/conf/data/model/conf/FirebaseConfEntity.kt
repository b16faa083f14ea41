/*
 * Holds a single nullable active switch read from JSON and keeps all three of its states, true,
 * false and absent, when sent through a Parcel.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FirebaseConfEntity(
    @SerializedName("active") val active: Boolean?,
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (active != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirebaseConfEntity> {
        override fun createFromParcel(parcel: Parcel): FirebaseConfEntity {
            return FirebaseConfEntity(parcel)
        }

        override fun newArray(size: Int): Array<FirebaseConfEntity?> {
            return arrayOfNulls(size)
        }
    }

}
