/*
 * Carries four string settings that Gson maps from JSON keys, and parcels them as four strings
 * written and read in the same order. A null field survives the round trip because readString
 * returns null for a null that writeString wrote.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AtInternetConfigurationEntity (
        @SerializedName("site") val site: String?,
        @SerializedName("secure") val secure: String?,
        @SerializedName("logSSL") val logSSL: String?,
        @SerializedName("storage") val storage: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AtInternetConfigurationEntity> {

            // Reads no presence flag of its own, so a parent whose field may be null must write
            // one before calling CREATOR, as AtInternetConfEntity does.
            override fun createFromParcel(source: Parcel): AtInternetConfigurationEntity {
                return AtInternetConfigurationEntity(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<AtInternetConfigurationEntity?> {
                return arrayOfNulls(size)
            }


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(site)
        parcel.writeString(secure)
        parcel.writeString(logSSL)
        parcel.writeString(storage)
    }
}
