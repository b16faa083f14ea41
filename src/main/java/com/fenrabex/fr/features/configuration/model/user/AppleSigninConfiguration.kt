/*
 * Holds the Apple sign-in settings read from JSON, with active defaulting to false and webUrl to
 * null when their keys are absent, and moves them across Android parcels by hand.
 */
package com.fenrabex.fr.features.configuration.model.user

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class AppleSigninConfiguration(
    @param:Json(name = "active") val active: Boolean = false,
    @param:Json(name = "web_url") val webUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes active as an int, then webUrl; createFromParcel reads in this same order, so both
     * must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (active) 1 else 0)
            writeString(webUrl)
        }
    }

    class Creator : Parcelable.Creator<AppleSigninConfiguration> {
        override fun createFromParcel(parcel: Parcel): AppleSigninConfiguration = AppleSigninConfiguration(
            active = parcel.readInt() != 0,
            webUrl = parcel.readString(),
        )

        override fun newArray(size: Int): Array<AppleSigninConfiguration?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppleSigninConfiguration> = Creator()
    }

}
