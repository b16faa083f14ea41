/*
 * Holds JSON-mapped metadata (platform, device type, premium flag, success and failure intervals,
 * hash and date) and writes it to Android parcels by hand. Strings use writeString directly, the
 * boolean becomes an int, each nullable double is preceded by a 0 or 1 presence int, and the date
 * goes through Java serialization. createFromParcel reads the constructor arguments in the same
 * sequence, so the two methods must change together.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcel
import android.os.Parcelable


import java.util.Date

import com.squareup.moshi.Json as q_2
import com.squareup.moshi.JsonClass as s_2

@s_2(generateAdapter = true)
data class MetadataConfiguration(
    @q_2(name = "platform") val platform: String? = null,
    @q_2(name = "device_type") val deviceType: String? = null,
    @q_2(name = "premium") val premium: Boolean = false,
    @q_2(name = "success_interval") val successInterval: Double? = null,
    @q_2(name = "failure_interval") val failureInterval: Double? = null,
    @q_2(name = "hash") val hash: String = "",
    @q_2(name = "date") val date: Date? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platform)
        parcel.writeString(deviceType)
        // Reading treats any nonzero value as true.
        parcel.writeInt(if(premium) 1 else 0)
        if (successInterval == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(successInterval)
        }
        if (failureInterval == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(failureInterval)
        }
        // hash is non-nullable, so the reader asserts a non-null string and throws if this slot
        // holds null.
        parcel.writeString(hash)
        // Null is accepted here, and the reader casts the deserialized object back to Date?.
        parcel.writeSerializable(date)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MetadataConfiguration> {
        /**
         * Kotlin evaluates the arguments left to right, so the reads happen in writeToParcel's
         * order.
         */
        override fun createFromParcel(parcel: Parcel): MetadataConfiguration = MetadataConfiguration(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString()!!,
            parcel.readSerializable() as Date?
        )

        override fun newArray(size: Int): Array<MetadataConfiguration?> = arrayOfNulls(size)
    }
}
