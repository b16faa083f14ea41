/*
 * Holds a PianoPrivacyProperties entry made of three optional string lists, which Moshi maps from
 * JSON as the JsonClass annotation requests and which can be written to and rebuilt from an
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
data class PianoPrivacyProperties(
    @Json(name = "properties") val properties: List<String>? = null,
    @Json(name = "events") val events: List<String>? = null,
    @Json(name = "modes") val modes: List<String>? = null,
) : Parcelable {

    /**
     * Writes the lists in the order createFromParcel reads them. A null list is written with
     * length -1 and comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(properties)
        parcel.writeStringList(events)
        parcel.writeStringList(modes)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PianoPrivacyProperties> {
        override fun createFromParcel(parcel: Parcel): PianoPrivacyProperties {
            return PianoPrivacyProperties(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<PianoPrivacyProperties?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PianoPrivacyProperties> = PianoPrivacyProperties.Creator()
    }

}
