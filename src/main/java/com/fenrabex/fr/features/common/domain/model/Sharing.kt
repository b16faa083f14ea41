/*
 * Parcels an element's sharing settings in a fixed order: an optional share event, a map of
 * configurations per service, then two tracking maps.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.editorial.data.model.ArticleContentTags

/** The sharing settings of an element: its share event, the configuration per service and the trackings (built from ArticleContentSharing). */
data class Sharing(
    val shareEvent: ArticleContentTags? = null,
    val configurations: Map<String, SharingConfiguration> = emptyMap(),
    val clickShareTracking: Map<String, Any?>? = null,
    val shareCompleteTracking: Map<String, Any?>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The share event is written inline after a 1 or 0 flag, so a null event writes only 0,
        // and the reader checks the flag before calling ArticleContentTags.CREATOR.
        if (shareEvent != null) {
            parcel.writeInt(1)
            shareEvent.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // The map is written as its size, then each key followed by its configuration. For
        // example, two services give 2, key, config, key, config. An empty map writes just 0 and
        // reads back empty, not null.
        parcel.writeInt(configurations.size)
        configurations.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
        // The tracking maps go through writeValue, so their values must be types Parcel can write.
        // The reader casts them back unchecked.
        parcel.writeValue(clickShareTracking)
        parcel.writeValue(shareCompleteTracking)
    }

    companion object CREATOR : Parcelable.Creator<Sharing> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Sharing {
            val shareEvent = if (parcel.readInt() != 0) ArticleContentTags.CREATOR.createFromParcel(parcel) else null
            // A LinkedHashMap keeps the services in the order they were written.
            val configurations = LinkedHashMap<String, SharingConfiguration>()
            repeat(parcel.readInt()) {
                configurations[parcel.readString().orEmpty()] = SharingConfiguration.createFromParcel(parcel)
            }
            return Sharing(
                shareEvent,
                configurations,
                parcel.readValue(Sharing::class.java.classLoader) as Map<String, Any?>?,
                parcel.readValue(Sharing::class.java.classLoader) as Map<String, Any?>?
            )
        }

        override fun newArray(size: Int): Array<Sharing?> = arrayOfNulls(size)
    }
}
