/*
 * Matches when the app version reported by filterCallback is at or below the version stored in
 * this filter, comparing both as AppVersion values. JSON goes through a generated Moshi adapter.
 * The parcel holds the type list, then the version string, and CREATOR reads them back in that
 * order.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.torralio.foundation.filters.StreamFilter

import app.version.AppVersion

/**
 * JSON AST:
 *
 * {"type": "max_app_version", "version": <version>}
 */
@JsonClass(generateAdapter = true)
internal class MaxVersionStreamFilter(@Json(name = "type") val type: List<String>,
                                      @Json(name = "version") val version: String) : StreamFilter() {
    @Suppress("UNUSED")
    constructor() : this(arrayListOf("max_app_version"), "")

    override fun matches(): Boolean {
        filterCallback?.let {
            // Equal versions match because the check is <=. A null appVersion() gives false, and
            // so does a missing callback below. The stored string is wrapped in a new AppVersion
            // on each call.
            return (it.appVersion()?.let { appVersion -> appVersion <= AppVersion(version) } ?: false)
        }

        // The filter has not been set up with its injected attributes.
        return false
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(type)
        out.writeString(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaxVersionStreamFilter> = object : Parcelable.Creator<MaxVersionStreamFilter> {
            override fun createFromParcel(parcel: Parcel): MaxVersionStreamFilter {
                // The values are read in the order writeToParcel wrote them.
                return MaxVersionStreamFilter(parcel.createStringArrayList(), parcel.readString())
            }

            override fun newArray(size: Int): Array<MaxVersionStreamFilter?> = arrayOfNulls(size)
        }
    }
}
