/*
 * Holds configuration values that are read from JSON by key and passed between Android components
 * as a Parcelable. writeToParcel and createFromParcel must handle the fields in the same order:
 * active, loginUrl, associateUrl, helpUrl.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CanalConfiguration(
    @Json(name = "active")
    val active: Boolean? = false,

    @Json(name = "login_url")
    val loginUrl: String? = null,

    @Json(name = "associate_url")
    val associateUrl: String? = null,

    @Json(name = "help_url")
    val helpUrl: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null value, 1 is followed by the value itself
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This branch runs only when active is non-null, so the Boolean is stored as 1 or 0
            // after the presence flag.
            parcel.writeInt(if (active) 1 else 0)
        }
        parcel.writeString(loginUrl)
        parcel.writeString(associateUrl)
        parcel.writeString(helpUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CanalConfiguration> {
        /**
         * Reads the presence flag first and reads a second Int only when the flag is non-zero,
         * which matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): CanalConfiguration = CanalConfiguration(
            active = parcel.readInt().let { flag -> if (flag == 0) null else parcel.readInt() != 0 },
            loginUrl = parcel.readString(),
            associateUrl = parcel.readString(),
            helpUrl = parcel.readString()
        )

        override fun newArray(size: Int): Array<CanalConfiguration?> = arrayOfNulls(size)
    }
}
