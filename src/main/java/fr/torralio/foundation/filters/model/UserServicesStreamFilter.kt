/*
 * Describes a filter on the services held by the inherited filterContext. In ANY mode it matches
 * when they share any entry with services; in ALL mode it matches when they include every one of
 * them. Instances come from JSON through the generated adapter and are passed as Parcelables, with
 * the mode written by its enum name.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter
import modes.FilterMode

@JsonClass(generateAdapter = true)
class UserServicesStreamFilter(
    @Json(name = "type") val type: List<String>,
    @Json(name = "services") val services: List<String>,
    @Json(name = "mode") val mode: FilterMode,
) : StreamFilter() {

    @Suppress("Unused")
    constructor() : this(arrayListOf("user_services"), mutableListOf(), FilterMode.ANY)

    /**
     * Example: context services [a, b] against filter services [b, c] match in ANY but not in ALL.
     * When context services are present, an empty filter list never matches in ANY and always
     * matches in ALL. A missing context or missing services gives false.
     */
    override fun matches(): Boolean =
        filterContext?.services?.let { services ->
            when (mode) {
                FilterMode.ANY -> services.any { this.services.contains(it) }
                FilterMode.ALL -> services.containsAll(this.services)
            }
        } ?: false

    /**
     * Writes the fields in the order createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(type)
        parcel.writeStringList(services)
        parcel.writeString(mode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserServicesStreamFilter> = object : Parcelable.Creator<UserServicesStreamFilter> {
            // A null entry makes !! throw, and a mode name with no FilterMode constant makes
            // valueOf throw.
            override fun createFromParcel(parcel: Parcel): UserServicesStreamFilter =
                UserServicesStreamFilter(
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    FilterMode.valueOf(parcel.readString()!!),
                )

            override fun newArray(size: Int): Array<UserServicesStreamFilter?> =
                arrayOfNulls(size)
        }
    }
}
