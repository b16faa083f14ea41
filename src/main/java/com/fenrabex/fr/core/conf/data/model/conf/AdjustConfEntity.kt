/*
 * Carries the conf's Adjust switch across a Parcel as a single nullable field.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The conf's "adjust" block (the entity side of AdjustConf): whether Adjust is on. */
data class AdjustConfEntity(
    @SerializedName("active") val active: Boolean? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps null apart from false, and createFromParcel reads it back with
        // readValue and casts it to Boolean?, so a missing switch stays null.
        parcel.writeValue(active)
    }

    companion object CREATOR : Parcelable.Creator<AdjustConfEntity> {
        override fun createFromParcel(parcel: Parcel): AdjustConfEntity =
            AdjustConfEntity(parcel.readValue(Boolean::class.java.classLoader) as Boolean?)

        override fun newArray(size: Int): Array<AdjustConfEntity?> = arrayOfNulls(size)
    }
}
