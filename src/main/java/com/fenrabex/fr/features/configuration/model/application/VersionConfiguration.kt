/*
 * Holds version settings that Moshi builds from JSON through a generated adapter and that Android
 * can carry in a Parcel: a target number defaulting to 19 and two optional string lists.
 * writeToParcel and CREATOR must keep the same field order, target then deprecated then
 * discontinued.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class VersionConfiguration(
    @Json(name = "target") val target: Int = 19,
    @Json(name = "deprecated") val deprecated: List<String>? = null,
    @Json(name = "discontinued") val discontinued: List<String>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionConfiguration> = object : Parcelable.Creator<VersionConfiguration> {
            // writeStringList writes a null list as a -1 length, which createStringArrayList reads
            // back as null.
            override fun createFromParcel(`in`: Parcel) = VersionConfiguration(
                `in`.readInt(),
                `in`.createStringArrayList(),
                `in`.createStringArrayList()
            )

            override fun newArray(size: Int): Array<VersionConfiguration?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(target)
        out.writeStringList(deprecated)
        out.writeStringList(discontinued)
    }
}
