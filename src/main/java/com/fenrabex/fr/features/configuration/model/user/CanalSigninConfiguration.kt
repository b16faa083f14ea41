/*
 * Holds the Canal sign-in settings, with hepUrl bound to the JSON key help_url. active defaults to
 * false and hepUrl to null when their keys are absent, and both are written to Android parcels by
 * hand.
 */
package com.fenrabex.fr.features.configuration.model.user

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class CanalSigninConfiguration(
    @param:Json(name = "active") val active: Boolean = false,
    @param:Json(name = "help_url") val hepUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order, active as an int and then hepUrl, must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (active) 1 else 0)
            writeString(hepUrl)
        }
    }

    class Creator : Parcelable.Creator<CanalSigninConfiguration> {
        override fun createFromParcel(parcel: Parcel): CanalSigninConfiguration = CanalSigninConfiguration(
            active = parcel.readInt() != 0,
            hepUrl = parcel.readString(),
        )

        override fun newArray(size: Int): Array<CanalSigninConfiguration?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanalSigninConfiguration> = Creator()
    }
}
