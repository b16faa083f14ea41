/*
 * Passes when the running app version is at least the configured version. It is built from JSON by
 * a generated adapter or rebuilt from a Parcel. The Parcel holds the type list followed by the
 * version string, and createFromParcel reads them back in that order.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter
import app.version.AppVersion

@JsonClass(generateAdapter = true)
class MinVersionStreamFilter(
    @Json(name = "type") val types: List<String>,
    @Json(name = "version") val version: String
) : StreamFilter() {

    /**
     * The no-argument form uses type "min_app_version" and an empty version string.
     */
    constructor() : this(
        arrayListOf("min_app_version"),
        ""
    )

    /**
     * The stored string is wrapped in AppVersion, so the comparison uses AppVersion's ordering.
     */
    override fun matches(): Boolean {
        // Without injected attributes the filter never matches.
        return filterCallback?.appVersion()?.let { it >= AppVersion(version) } ?: false
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MinVersionStreamFilter> = object :
            Parcelable.Creator<MinVersionStreamFilter> {
            override fun createFromParcel(parcel: Parcel): MinVersionStreamFilter {
                return MinVersionStreamFilter(
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(length: Int): Array<MinVersionStreamFilter?> {
                return arrayOfNulls(length)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel.
        out.writeStringList(types)
        out.writeString(version)
    }
}
