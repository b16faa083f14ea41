/*
 * Holds a PianoPrivacyStorageKeys entry, an optional list of keys and an optional list of modes,
 * which Moshi maps from JSON as the JsonClass annotation requests and which can be carried in an
 * Android Parcel.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class PianoPrivacyStorageKeys(
    @Json(name = "keys") val keys: List<String>? = null,
    @Json(name = "modes") val modes: List<String>? = null,
) : Parcelable {

    /**
     * The order here must match createFromParcel: keys first, then modes. A null list is stored as
     * length -1 and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(keys)
        parcel.writeStringList(modes)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PianoPrivacyStorageKeys> {
        override fun createFromParcel(parcel: Parcel): PianoPrivacyStorageKeys {
            return PianoPrivacyStorageKeys(
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<PianoPrivacyStorageKeys?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds the creator through this static field, which JvmField makes static.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PianoPrivacyStorageKeys> = PianoPrivacyStorageKeys.Creator()
    }

}
