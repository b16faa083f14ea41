/*
 * Holds an optional failureRefreshInterval and a map from string keys to EmbeddedContentConf, and
 * round-trips both through a Parcel. Unlike the other models here, it is an open class rather than
 * a data class, and its interval is mutable. createFromParcel reads the interval's flag and value
 * before the map, matching the write order.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

open class LocalResources(

    var failureRefreshInterval: Int?,

    val resources: Map<String, EmbeddedContentConf>?): Parcelable {

    override fun describeContents(): Int {
            return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The property is a var, so it is copied to a local to let the null check smart-cast
            // it to Int.
            val failureRefreshInterval = this.failureRefreshInterval
            if (failureRefreshInterval != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(failureRefreshInterval)
            } else {
                    parcel.writeInt(0)
            }
            // Presence flag, then the entry count, then each key followed by its value
            if (resources != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(resources.size)
                    for ((key, value) in resources) {
                            parcel.writeString(key)
                            // writeParcelable also records the value's class name, which is why
                            // the reader passes a class loader to readParcelable.
                            parcel.writeParcelable(value, flags)
                    }
            } else {
                    parcel.writeInt(0)
            }
    }

    companion object CREATOR : Parcelable.Creator<LocalResources> {
            override fun createFromParcel(parcel: Parcel): LocalResources {
                    val failureRefreshInterval = if (parcel.readInt() != 0) {
                            parcel.readInt()
                    } else {
                            null
                    }
                    var resources: Map<String, EmbeddedContentConf>? = null
                    if (parcel.readInt() != 0) {
                            var count = parcel.readInt()
                            // A LinkedHashMap keeps entries in the order they were written. If a
                            // key repeats, the later value replaces the earlier one, and the map
                            // ends up with fewer entries than count.
                            val map = LinkedHashMap<String?, EmbeddedContentConf?>(count)
                            while (count != 0) {
                                    map.put(parcel.readString(),
                                            parcel.readParcelable<EmbeddedContentConf>(LocalResources::class.java.classLoader))
                                    count--
                            }
                            // The cast only changes the static type; no entry is checked.
                            @Suppress("UNCHECKED_CAST")
                            resources = map as Map<String, EmbeddedContentConf>
                    }
                    return LocalResources(failureRefreshInterval, resources)
            }

            override fun newArray(size: Int): Array<LocalResources?> {
                    return arrayOfNulls(size)
            }
    }
}
