/*
 * Carries an on/off flag and an optional timeout value, parsed from JSON by its Moshi adapter and
 * passed between Android components as a Parcelable.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppsFlyerConfiguration(
        @Json(name = "active")
        val active: Boolean = false,
        @Json(name = "last_teaser_timeout")
        val lastTeaserTimeout: Double? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The boolean is written as 1 or 0. The nullable timeout is written as a presence int followed
     * by the double, so null writes just 0 and 2.5 writes 1 then 2.5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.active) 1 else 0)
        this.lastTeaserTimeout?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AppsFlyerConfiguration> {
        /**
         * Reads the same sequence. Any nonzero int counts as true, and a zero presence flag means
         * no double follows.
         */
        override fun createFromParcel(parcel: Parcel): AppsFlyerConfiguration {
            return AppsFlyerConfiguration(
                    active = parcel.readInt() != 0,
                    lastTeaserTimeout = when(parcel.readInt()) {
                        0 -> null
                        else -> parcel.readDouble()
                    }
            )
        }

        override fun newArray(size: Int): Array<AppsFlyerConfiguration?>
                = arrayOfNulls(size)
    }
}
