/*
 * Pairs optional lists of event names and modes for a privacy rule, read from JSON by a generated
 * Moshi adapter and passed as a Parcelable. Android's string-list parcel calls keep a null list
 * null rather than turning it empty.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class PianoPrivacyEvents(
    @Json(name = "events") val events: List<String>? = null,
    @Json(name = "modes") val modes: List<String>? = null,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PianoPrivacyEvents> = Creator()
    }

    class Creator : Parcelable.Creator<PianoPrivacyEvents> {
        override fun createFromParcel(parcel: Parcel): PianoPrivacyEvents = PianoPrivacyEvents(
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
        )
        override fun newArray(size: Int): Array<PianoPrivacyEvents?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    /**
     * Writes events before modes, the order createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(events)
        parcel.writeStringList(modes)
    }
}
