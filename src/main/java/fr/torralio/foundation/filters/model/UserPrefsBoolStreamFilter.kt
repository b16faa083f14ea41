/*
 * Describes a filter that matches when a boolean preference stored under key equals value, read
 * through the preferences of the inherited filterCallback. Instances come from JSON through the
 * generated Moshi adapter and travel as Parcelables, so the write and read order below must stay
 * in step.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter

@JsonClass(generateAdapter = true)
class UserPrefsBoolStreamFilter(
    @Json(name = "type") val type: List<String>,
    @Json(name = "key") val key: String,
    @Json(name = "value") val value: Boolean,
) : StreamFilter() {

    @Suppress("Unused")
    constructor() : this(arrayListOf("user_prefs_bool"), "", false)

    /**
     * Returns false when there is no callback, no preferences or no entry for key, so a missing
     * key fails even when value is false. Example: key stored as true with value = true gives
     * true.
     */
    override fun matches(): Boolean =
        filterCallback?.preferences?.let { preferences ->
            if (preferences.contains(key)) {
                preferences.getBoolean(key, false) == value
            } else {
                false
            }
        } ?: false

    /**
     * Writes the fields in the order createFromParcel reads them back; the Boolean travels as 1 or
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(type)
        parcel.writeString(key)
        parcel.writeInt(if (value) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPrefsBoolStreamFilter> = object : Parcelable.Creator<UserPrefsBoolStreamFilter> {
            // A null list or string in the parcel makes !! throw.
            override fun createFromParcel(parcel: Parcel): UserPrefsBoolStreamFilter =
                UserPrefsBoolStreamFilter(
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<UserPrefsBoolStreamFilter?> =
                arrayOfNulls(size)
        }
    }
}
