/*
 * Base implementation of StreamFilter2 that stores the user configuration and the callback passed
 * to its setters, and matches nothing by default. Subclasses override matches(), while the enums
 * give the string tag of each filter type and the key that carries it. Parcelling writes only a
 * placeholder int, so reading a parcel back always yields a plain StreamFilter with both fields
 * null.
 */
package fr.torralio.foundation.filters

import android.os.Parcel
import android.os.Parcelable
import streamfilter.StreamFilter2
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf

/**
 * Type hierarchy of stream filters
 */
open class StreamFilter : StreamFilter2, Parcelable {

    @Transient
    @JvmField
    var filterContext: StreamFilterUserConf? = null

    @Transient
    @JvmField
    var filterCallback: StreamFilterConf? = null

    final override fun setFilterContext(userConf: StreamFilterUserConf?) {
        filterContext = userConf
    }

    // Meant to be overridden by subclasses
    override fun matches(): Boolean {
        // Without an override a filter rejects everything.
        return false
    }

    final override fun setFilterCallback(callback: StreamFilterConf?) {
        filterCallback = callback
    }

    /**
     * nameKey holds the string key under which a filter's type tag is stored.
     */
    enum class StreamFilterKey(val nameKey: String) {
        TYPE("type")
    }

    /**
     * Each entry pairs a filter type with its string tag; the adapters here build filters tagged
     * "date_range" and "time_range", matching two entries.
     */
    enum class StreamFilterType(val nameType: String) {
        AndStreamFilter("and"),
        OrStreamFilter("or"),
        NotStreamFilter("not"),
        MinVersionStreamFilter("min_app_version"),
        MaxVersionStreamFilter("max_app_version"),
        VersionsStreamFilter("app_versions"),
        UserStatusStreamFilter("user_status"),
        UserServicesStreamFilter("user_services"),
        ProductCodeStreamFilter("user_product_code"),
        SelectionCodeStreamFilter("user_selection_code"),
        DeviceTypeStreamFilter("device_type"),
        DateRangeStreamFilter("date_range"),
        TimeRangeStreamFilter("time_range"),
        WeekDayStreamFilter("week_day"),
        UserPrefsBoolStreamFilter("user_prefs_bool")
    }

    // Parcelable implementation
    final override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1) // empty class
    }

    companion object CREATOR : Parcelable.Creator<StreamFilter> {
        override fun createFromParcel(parcel: Parcel): StreamFilter {
            // Must consume the single int that writeToParcel wrote, so later reads from the parcel
            // stay aligned.
            parcel.readInt() // empty class
            // Subclass state, filterContext and filterCallback are not in the parcel, so the
            // result is a bare base filter.
            return StreamFilter()
        }

        override fun newArray(size: Int): Array<StreamFilter?> {
            return arrayOfNulls(size)
        }
    }
}
