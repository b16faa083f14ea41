/*
 * Parcels the conf's Firebase switch as one nullable Boolean.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

/** Whether Firebase is on in the conf (the domain side of FirebaseConfEntity). */
data class FirebaseConf(
    val active: Boolean? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps null apart from false, and createFromParcel casts readValue back to
        // Boolean?, so an absent switch stays null.
        parcel.writeValue(active)
    }

    companion object CREATOR : Parcelable.Creator<FirebaseConf> {
        override fun createFromParcel(parcel: Parcel): FirebaseConf =
            FirebaseConf(parcel.readValue(Boolean::class.java.classLoader) as Boolean?)

        override fun newArray(size: Int): Array<FirebaseConf?> = arrayOfNulls(size)
    }
}
