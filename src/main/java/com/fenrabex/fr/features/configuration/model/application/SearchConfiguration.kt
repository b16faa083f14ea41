/*
 * Holds the idle and active placeholder texts for search, both optional and null by default. It
 * can be read from and written to JSON through Moshi and also passed in Android Parcels.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchConfiguration(
    @Json(name = "placeholder_idle")
    val placeholderIdle: String? = null,

    @Json(name = "placeholder_active")
    val placeholderActive: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in the same order createFromParcel reads them; changing one order
     * without the other would swap the two placeholders.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeholderIdle)
        parcel.writeString(placeholderActive)
    }

    companion object CREATOR : Parcelable.Creator<SearchConfiguration> {
        override fun createFromParcel(parcel: Parcel): SearchConfiguration {
            return SearchConfiguration(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
