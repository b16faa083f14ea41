/*
 * Holds an article's sharing setup, read from JSON by both Gson and Moshi under the same
 * snake_case names: a share event tag, sharing configurations stored by key, and two tracking maps
 * for click and completion. toSharing converts it to the domain Sharing and copies shareEvent into
 * each SharingConfiguration it builds. Parcelling writes each of the four properties as an int
 * presence flag followed by its content. Creator reads them back in the same order and builds
 * LinkedHashMaps, so entries keep the order in which they were written.
 */
package com.fenrabex.fr.features.editorial.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

import com.fenrabex.fr.features.common.domain.model.Sharing
import com.fenrabex.fr.features.common.domain.model.SharingConfiguration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.LinkedHashMap

@JsonClass(
    generateAdapter = true,
)
@StabilityInferred(parameters = 0)
data class ArticleContentSharing(
    @SerializedName("share_event")
    @Json(name = "share_event")
    val shareEvent: ArticleContentTags? = null,
    @SerializedName("configurations")
    @Json(name = "configurations")
    val configurations: Map<String, ArticleContentSharingConfiguration>? = null,
    @SerializedName("tracking_click")
    @Json(name = "tracking_click")
    val clickShareTracking: Map<String, Any?>? = null,
    @SerializedName("tracking_completion")
    @Json(name = "tracking_completion")
    val shareCompleteTracking: Map<String, Any?>? = null,
) : Parcelable {
    /**
     * Copies the five fields of one configuration and adds this object's shareEvent, so every
     * converted configuration carries the same event.
     */
    private fun toSharingConfiguration(config: ArticleContentSharingConfiguration) =
        SharingConfiguration(
            config.subject,
            config.text,
            config.url,
            config.urlSuffix,
            config.templateId,
            shareEvent,
        )

    override fun describeContents(): Int = 0

    /**
     * A null configurations map becomes an empty map, while the two tracking maps are passed
     * through and may still be null. For example, configurations {"a": c} becomes {"a":
     * SharingConfiguration(c.subject, ..., shareEvent)}, with the key unchanged.
     */
    fun toSharing(): Sharing =
        Sharing(
            shareEvent,
            configurations?.mapValues { entry -> toSharingConfiguration(entry.value) }
                ?: emptyMap(),
            clickShareTracking,
            shareCompleteTracking,
        )

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Nested Parcelables are written inline with writeToParcel rather than writeParcelable, so
        // no class name is stored. The reader must therefore call the matching CREATOR directly,
        // at the same point in the sequence.
        shareEvent.let { value ->
            if (value == null) {
                out.writeInt(0 /* false */)
            } else {
                out.writeInt(1 /* true */)
                value.writeToParcel(out, flags)
            }
        }
        // Each entry is written as its key followed by the nested configuration's own fields. The
        // size is written first so the reader knows how many pairs follow.
        configurations.let { value ->
            if (value == null) {
                out.writeInt(0 /* false */)
            } else {
                out.writeInt(1 /* true */)
                out.writeInt(value.size)
                value.forEach { (key, value) ->
                    out.writeString(key)
                    value.writeToParcel(out, flags)
                }
            }
        }
        // Tracking values go through writeValue, which handles only the value types Parcel knows
        // and throws a RuntimeException for any other type.
        clickShareTracking.let { value ->
            if (value == null) {
                out.writeInt(0 /* false */)
            } else {
                out.writeInt(1 /* true */)
                out.writeInt(value.size)
                value.forEach { (key, value) ->
                    out.writeString(key)
                    out.writeValue(value)
                }
            }
        }
        shareCompleteTracking.let { value ->
            if (value == null) {
                out.writeInt(0 /* false */)
            } else {
                out.writeInt(1 /* true */)
                out.writeInt(value.size)
                value.forEach { (key, value) ->
                    out.writeString(key)
                    out.writeValue(value)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<ArticleContentSharing> {
        /**
         * The maps are built with nullable String keys, so returning them as Map<String, ...>
         * needs unchecked casts.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ArticleContentSharing {
            val shareEvent =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reads the inline fields in the same order that
                    // ArticleContentTags.writeToParcel wrote them.
                    ArticleContentTags.CREATOR.createFromParcel(parcel)
                }
            val configurations =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The map is presized to the written count. Its insertion order follows the
                    // iteration order of the source map at write time.
                    val map = LinkedHashMap<String?, ArticleContentSharingConfiguration>(size)
                    repeat(size) {
                        map[parcel.readString()] = ArticleContentSharingConfiguration.CREATOR.createFromParcel(parcel)
                    }
                    map
                }
            val clickShareTracking =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String?, Any?>(size)
                    repeat(size) {
                        map[parcel.readString()] = parcel.readValue(ArticleContentSharing::class.java.classLoader)
                    }
                    map
                }
            val shareCompleteTracking =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String?, Any?>(size)
                    repeat(size) {
                        map[parcel.readString()] = parcel.readValue(ArticleContentSharing::class.java.classLoader)
                    }
                    map
                }
            // These casts are not checked at runtime, so whatever keys and values were read are
            // accepted as they are.
            return ArticleContentSharing(
                shareEvent,
                configurations as Map<String, ArticleContentSharingConfiguration>?,
                clickShareTracking as Map<String, Any?>?,
                shareCompleteTracking as Map<String, Any?>?,
            )
        }

        /**
         * Returns an array of the given size filled with nulls, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ArticleContentSharing?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleContentSharing> = Creator()
    }
}
