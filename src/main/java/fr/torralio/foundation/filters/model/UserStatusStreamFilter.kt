/*
 * Describes a filter on the user's account state, holding a list of status keys and a mode that
 * decides whether any or all of them must hold. Each key is checked against flags on the inherited
 * filterContext, including negated forms such as not logged in. Instances are built from JSON by a
 * generated adapter and passed as Parcelables, with the write and read order kept in step.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter
import modes.FilterMode
import userstatus.UserStatusKey

@JsonClass(generateAdapter = true)
class UserStatusStreamFilter(
    @Json(name = "type")
    val type: List<String>,
    @Json(name = "statuses")
    val statuses: List<String>,
    @Json(name = "mode")
    val mode: FilterMode,
) : StreamFilter() {

    @Suppress("Unused")
    constructor() : this(arrayListOf("user_status"), mutableListOf(), FilterMode.ANY)

    /**
     * With an empty statuses list, ANY gives false and ALL gives true, even without a context.
     * Example: statuses [IS_LOGGED_IN, IS_NOT_PREMIUM] in ALL mode need a logged-in user who is
     * not premium.
     */
    override fun matches(): Boolean =
        when (mode) {
            FilterMode.ANY -> statuses.any { status -> matchesStatus(status) }
            // Compares the count of matching statuses with the list size, so a status listed twice
            // must match both times.
            FilterMode.ALL -> statuses.filter { status -> matchesStatus(status) }.size == statuses.size
        }

    /**
     * Returns false when filterContext is null or when the string equals none of the eight
     * UserStatusKey values, so an unknown key never matches.
     */
    @Suppress("ReturnCount")
    internal fun matchesStatus(status: String): Boolean =
        filterContext?.let { userConf ->
            when (status) {
                UserStatusKey.IS_LOGGED_IN.value -> userConf.isLoggedIn
                UserStatusKey.IS_PREMIUM.value -> userConf.isPremium
                UserStatusKey.IS_SUBSCRIBER.value -> userConf.isSubscriber
                UserStatusKey.HAS_ACTIVE_SUBSCRIPTION.value -> userConf.hasActiveSubscription
                UserStatusKey.IS_NOT_LOGGED_IN.value -> userConf.isLoggedIn.not()
                UserStatusKey.IS_NOT_PREMIUM.value -> userConf.isPremium.not()
                UserStatusKey.IS_NOT_SUBSCRIBER.value -> userConf.isSubscriber.not()
                UserStatusKey.NO_ACTIVE_SUBSCRIPTION.value -> userConf.hasActiveSubscription.not()
                else -> false
            }
        } ?: false

    /**
     * Stores the mode by enum name; createFromParcel reads the fields back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(type)
        parcel.writeStringList(statuses)
        parcel.writeString(mode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserStatusStreamFilter> = object : Parcelable.Creator<UserStatusStreamFilter> {
            // A null list or mode name makes !! throw, and a name with no FilterMode constant
            // makes valueOf throw.
            override fun createFromParcel(parcel: Parcel): UserStatusStreamFilter =
                UserStatusStreamFilter(
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    FilterMode.valueOf(parcel.readString()!!),
                )

            override fun newArray(size: Int): Array<UserStatusStreamFilter?> =
                arrayOfNulls(size)
        }
    }
}
