/*
 * Carries descriptive fields of a configuration payload, filled by Gson through the serialized
 * names and passed between Android components as a Parcelable. Strings go straight into the
 * parcel, the date goes through Java serialization, and each nullable Boolean or Int is written as
 * a presence int plus its value. writeToParcel and createFromParcel must visit the fields in the
 * same order.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class MetadataEntity(@SerializedName("type") val type: String?,
                          @SerializedName("platform") val platform: String?,
                          @SerializedName("premium") val premium: Boolean?,
                          @SerializedName("date") val date: Date?,
                          @SerializedName("hash") val hash: String?,
                          @SerializedName("success_interval") val successInterval: Int?,
                          @SerializedName("failure_interval") val failureInterval: Int?) : Parcelable {

    /**
     * Builds an instance with every field null.
     */
    constructor(): this(type = null, platform = null, premium = null, date = null, hash = null, successInterval = null, failureInterval = null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(platform)
        // A nullable Boolean needs a flag and a value, so null, false and true write 0, then 1, 0,
        // then 1, 1.
        if (premium != null) {
            dest.writeInt(1)
            dest.writeInt(if (premium) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // The Date goes through Java serialization, which handles null itself, so it needs no
        // presence flag.
        dest.writeSerializable(date)
        dest.writeString(hash)
        if (successInterval != null) {
            dest.writeInt(1)
            dest.writeInt(successInterval)
        } else {
            dest.writeInt(0)
        }
        if (failureInterval != null) {
            dest.writeInt(1)
            dest.writeInt(failureInterval)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MetadataEntity> {
        override fun createFromParcel(parcel: Parcel): MetadataEntity {
            // Kotlin evaluates arguments left to right, so these reads run in the same order
            // writeToParcel wrote the fields; reordering the constructor parameters would misread
            // the parcel.
            return MetadataEntity(parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<MetadataEntity?> {
            return arrayOfNulls(size)
        }
    }
}
