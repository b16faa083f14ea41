/*
 * Holds the single Google sign-in flag, active, which is read from JSON with a default of false
 * and passed between Android components as a Parcelable.
 */
package com.fenrabex.fr.features.configuration.model.user

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class GoogleSigninConfiguration(
    @param:Json(name = "active") val active: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The flag is stored as an int, 1 for true; createFromParcel treats any nonzero value as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (active) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<GoogleSigninConfiguration> {
        override fun createFromParcel(parcel: Parcel): GoogleSigninConfiguration = GoogleSigninConfiguration(
            active = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<GoogleSigninConfiguration?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoogleSigninConfiguration> = Creator()
    }
}
