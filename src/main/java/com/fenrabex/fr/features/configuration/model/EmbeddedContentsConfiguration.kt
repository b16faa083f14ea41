/*
 * Holds a JSON-mapped configuration with an optional failure refresh interval and an optional map
 * of keyed content entries, and moves it across Android parcels by hand. writeToParcel puts an int
 * presence flag before each nullable field, and createFromParcel must read the same values in
 * exactly the same order. The map is written as an entry count followed by key and value pairs,
 * and each value uses ContentsInfoConfiguration's own parcel format.
 */
package com.fenrabex.fr.features.configuration.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.fenrabex.fr.features.configuration.model.embeddedcontents.ContentsInfoConfiguration

import java.util.LinkedHashMap

import com.squareup.moshi.Json as q_2
import com.squareup.moshi.JsonClass as s_2

@s_2(generateAdapter = true)
data class EmbeddedContentsConfiguration(
    @q_2(name = "failure_refresh_interval") val failureRefreshInterval: Double? = null,
    @q_2(name = "contents_info") val contentsInfo: Map<String, ContentsInfoConfiguration>? = null
) : Parcelable {

    /**
     * The write order is the parcel format, so adding or reordering a field means changing
     * createFromParcel to match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (failureRefreshInterval == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(failureRefreshInterval)
        }
        if (contentsInfo == null) {
            parcel.writeInt(0)
        } else {
            // Presence flag, then entry count, then each key and value.
            parcel.writeInt(1)
            parcel.writeInt(contentsInfo.size)
            for ((key, value) in contentsInfo) {
                parcel.writeString(key)
                // No type header is written, so reading relies on the ContentsInfoConfiguration
                // creator consuming exactly the bytes written here.
                value.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmbeddedContentsConfiguration> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): EmbeddedContentsConfiguration {
            // A zero flag gives null, and any other flag reads the double written after it.
            val failureRefreshInterval = if (parcel.readInt() == 0) null else parcel.readDouble()
            var contentsInfo: LinkedHashMap<String?, ContentsInfoConfiguration>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // LinkedHashMap returns entries in the order they were written, and its keys are
                // nullable because readString returns a nullable String.
                val map = LinkedHashMap<String?, ContentsInfoConfiguration>(size)
                repeat(size) {
                    map[parcel.readString()] = parcelableCreator<ContentsInfoConfiguration>().createFromParcel(parcel)
                }
                contentsInfo = map
            }
            // The map with nullable keys is passed through an unchecked cast to the non-null key
            // type.
            return EmbeddedContentsConfiguration(
                failureRefreshInterval,
                contentsInfo as Map<String, ContentsInfoConfiguration>?
            )
        }

        override fun newArray(size: Int): Array<EmbeddedContentsConfiguration?> = arrayOfNulls(size)
    }
}
