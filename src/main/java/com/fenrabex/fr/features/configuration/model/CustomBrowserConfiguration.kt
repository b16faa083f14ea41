/*
 * Holds the optional handle_action_allowed_domains string and makes the class Parcelable by hand,
 * writing and reading that one string.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomBrowserConfiguration(
    @Json(name = "handle_action_allowed_domains")
    val handleActionAllowedDomains: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(handleActionAllowedDomains)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR = object : Parcelable.Creator<CustomBrowserConfiguration> {
            // Reads exactly the one string that writeToParcel wrote. A field added to one side
            // must be added to the other, in the same order.
            override fun createFromParcel(parcel: Parcel) = CustomBrowserConfiguration(parcel.readString())
            override fun newArray(size: Int): Array<CustomBrowserConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
