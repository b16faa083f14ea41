/*
 * Holds privacy rules as six optional include and exclude lists of properties, events and storage
 * keys. Moshi reads it from JSON through a generated adapter, and Android passes it between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel share one positional
 * layout, so the six lists must be written and read in the same order.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class PianoPrivacy(
    @Json(name = "include_properties") val includeProperties: List<PianoPrivacyProperties>? = null,
    @Json(name = "exclude_properties") val excludeProperties: List<PianoPrivacyProperties>? = null,
    @Json(name = "include_events") val includeEvents: List<PianoPrivacyEvents>? = null,
    @Json(name = "exclude_events") val excludeEvents: List<PianoPrivacyEvents>? = null,
    @Json(name = "include_storage_keys") val includeStorageKeys: List<PianoPrivacyStorageKeys>? = null,
    @Json(name = "exclude_storage_keys") val excludeStorageKeys: List<PianoPrivacyStorageKeys>? = null,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PianoPrivacy> = Creator()
    }

    /**
     * Items are rebuilt through each element type's own CREATOR, so that type's write and read
     * must agree too; lists come back as mutable lists.
     */
    class Creator : Parcelable.Creator<PianoPrivacy> {
        // Each list is written as a presence flag, then its size and elements.
        override fun createFromParcel(parcel: Parcel): PianoPrivacy = PianoPrivacy(
            parcel.run { if (readInt() == 0) null else Array(readInt()) { PianoPrivacyProperties.CREATOR.createFromParcel(this) }.toMutableList() },
            parcel.run { if (readInt() == 0) null else Array(readInt()) { PianoPrivacyProperties.CREATOR.createFromParcel(this) }.toMutableList() },
            parcel.run { if (readInt() == 0) null else Array(readInt()) { PianoPrivacyEvents.CREATOR.createFromParcel(this) }.toMutableList() },
            parcel.run { if (readInt() == 0) null else Array(readInt()) { PianoPrivacyEvents.CREATOR.createFromParcel(this) }.toMutableList() },
            parcel.run { if (readInt() == 0) null else Array(readInt()) { PianoPrivacyStorageKeys.CREATOR.createFromParcel(this) }.toMutableList() },
            parcel.run { if (readInt() == 0) null else Array(readInt()) { PianoPrivacyStorageKeys.CREATOR.createFromParcel(this) }.toMutableList() },
        )
        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<PianoPrivacy?> = arrayOfNulls(size)
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // An empty list writes 1 then 0 and reads back as an empty list, not null. For a null
            // includeProperties and a two-item excludeProperties the parcel starts 0, 1, 2, then
            // both items.
            includeProperties?.let { writeInt(1); writeInt(it.size); it.forEach { item -> item.writeToParcel(this, flags) } } ?: writeInt(0)
            excludeProperties?.let { writeInt(1); writeInt(it.size); it.forEach { item -> item.writeToParcel(this, flags) } } ?: writeInt(0)
            includeEvents?.let { writeInt(1); writeInt(it.size); it.forEach { item -> item.writeToParcel(this, flags) } } ?: writeInt(0)
            excludeEvents?.let { writeInt(1); writeInt(it.size); it.forEach { item -> item.writeToParcel(this, flags) } } ?: writeInt(0)
            includeStorageKeys?.let { writeInt(1); writeInt(it.size); it.forEach { item -> item.writeToParcel(this, flags) } } ?: writeInt(0)
            excludeStorageKeys?.let { writeInt(1); writeInt(it.size); it.forEach { item -> item.writeToParcel(this, flags) } } ?: writeInt(0)
        }
    }
}
