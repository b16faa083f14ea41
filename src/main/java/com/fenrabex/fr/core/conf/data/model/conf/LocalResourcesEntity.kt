/*
 * Holds a refresh interval and a map of named embedded content configurations read from JSON by
 * Gson, and moves both through an Android Parcel. Each nullable field is written as a presence int
 * followed by its data, and CREATOR reads the same sequence back in the same order, so the two
 * sides must change together.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

open class LocalResourcesEntity(@SerializedName("failure_refresh_interval") var failureRefreshInterval: Int?,
                                @SerializedName("resources") val resources: Map<String, EmbeddedContentConfEntity>?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val failureRefreshInterval = this.failureRefreshInterval
        // A present interval costs two ints and null costs one, so 30 writes 1, 30 while null
        // writes only 0.
        if (failureRefreshInterval != null) {
            dest.writeInt(1)
            dest.writeInt(failureRefreshInterval)
        } else {
            dest.writeInt(0)
        }
        if (resources != null) {
            dest.writeInt(1)
            // This count drives the countdown loop on the read side; an empty map writes 1, 0 and
            // reads back as an empty map, not null.
            dest.writeInt(resources.size)
            for ((key, value) in resources) {
                dest.writeString(key)
                dest.writeParcelable(value, flags)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalResourcesEntity> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LocalResourcesEntity {
            val failureRefreshInterval = if (parcel.readInt() != 0) parcel.readInt() else null
            var resources: MutableMap<String?, EmbeddedContentConfEntity?>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                // A LinkedHashMap keeps entries in the order they were written.
                resources = LinkedHashMap(size)
                while (size != 0) {
                    // The class loader is passed so the value's Parcelable class can be resolved
                    // while reading.
                    resources[parcel.readString()] =
                            parcel.readParcelable(LocalResourcesEntity::class.java.classLoader)
                    size--
                }
            }
            // The map is built with nullable types to match what readString and readParcelable
            // return, then cast unchecked to the declared type.
            return LocalResourcesEntity(
                    failureRefreshInterval = failureRefreshInterval,
                    resources = resources as Map<String, EmbeddedContentConfEntity>?)

        }

        override fun newArray(size: Int): Array<LocalResourcesEntity?> {
            return arrayOfNulls(size)
        }
    }
}
