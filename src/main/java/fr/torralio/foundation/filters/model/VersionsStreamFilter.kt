/*
 * Defines a stream filter that matches when the app version its callback reports equals one of the
 * configured version strings, and that can be built from JSON or passed through an Android Parcel.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter
import app.version.AppVersion

@JsonClass(generateAdapter = true)
class VersionsStreamFilter(
    @Json(name = "type") val type: List<String>,
    @Json(name = "versions") val versions: List<String>
) : StreamFilter() {
    /**
     * With no arguments the type is "app_versions" and the version list is empty, so matches()
     * stays false until versions are supplied.
     */
    constructor() : this(arrayListOf("app_versions"), arrayListOf())

    // Never matches while the filter has not been set up or no app version is known.
    override fun matches() =
        filterCallback
            ?.appVersion()
            ?.takeIf { appVersion ->
                versions.map { AppVersion(it) }.contains(appVersion)
            } != null

    // region Parcelable implementation

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match createFromParcel, which reads type first and versions
        // second.
        parcel.writeStringList(type)
        parcel.writeStringList(versions)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<VersionsStreamFilter> {
            // The !! throws if the parcel yields a null list.
            override fun createFromParcel(parcel: Parcel) = VersionsStreamFilter(
                type = parcel.createStringArrayList()!!,
                versions = parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<VersionsStreamFilter?> =
                arrayOfNulls(size)
        }
    }

    // endregion
}
