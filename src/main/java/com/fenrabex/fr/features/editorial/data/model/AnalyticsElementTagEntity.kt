/*
 * Holds one analytics tag entry: a provider name that Gson reads from "provider", plus a stream
 * filter and a raw JSON map. Both of those are marked @Transient, so Gson skips them and they come
 * only through the constructor. toAnalyticsEventTag applies the user and global filter
 * configurations and then yields either a ProviderProfile or null. Parcelling writes provider,
 * filter and map in a fixed sequence that Creator reads back in the same sequence.
 */
package com.fenrabex.fr.features.editorial.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import analytics2.ProviderProfile

import com.google.gson.annotations.SerializedName

import fr.torralio.foundation.filters.StreamFilter
import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf

@StabilityInferred(parameters = 0)
class AnalyticsElementTagEntity(
    @SerializedName(
        "provider",
    )
    val provider: String,
    @Transient
    val streamFilter: StreamFilter? = null,
    @Transient
    val rawJSON: HashMap<String, Any>? = null,
) : Parcelable {
    fun toAnalyticsEventTag(
        streamFilterUserConf: StreamFilterUserConf,
        streamFilterConf: StreamFilterConf,
    ): ProviderProfile? {
        // apply runs before matches() is called, so the outcome depends on this order. A null
        // streamFilter still produces a profile, and a null rawJSON is sent as an empty map.
        StreamFilterApplier.apply(streamFilter, streamFilterConf, streamFilterUserConf)

        // A disabled stream filter suppresses the tag.
        return if (streamFilter?.matches() ?: true) {
            ProviderProfile(
                provider,
                rawJSON ?: emptyMap<String, Any>(),
            )
        } else {
            null
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(provider)
        out.writeValue(streamFilter)
        // The map is written as an int presence flag, then its size, then each key followed by its
        // value. createFromParcel reads exactly this sequence, so the two must change together.
        rawJSON.let { value ->
            if (value == null) {
                out.writeInt(0 /* false */)
            } else {
                out.writeInt(1 /* true */)
                out.writeInt(value.size)
                for (entry in value.entries) {
                    out.writeString(entry.key)
                    out.writeValue(entry.value)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<AnalyticsElementTagEntity> {
        override fun createFromParcel(parcel: Parcel): AnalyticsElementTagEntity {
            // The provider is non-null, so a null string read here throws through !!.
            val provider = parcel.readString()!!
            val streamFilter =
                parcel.readValue(
                    AnalyticsElementTagEntity::class.java.classLoader,
                ) as StreamFilter?
            val rawJSON: HashMap<String, Any>? =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val map = HashMap<String?, Any?>(size)
                    repeat(size) {
                        map[parcel.readString()] = parcel.readValue(AnalyticsElementTagEntity::class.java.classLoader)
                    }
                    // The cast is unchecked, so the key and value types of the entries are not
                    // verified at runtime.
                    @Suppress("UNCHECKED_CAST")
                    map as HashMap<String, Any>
                }
            return AnalyticsElementTagEntity(provider, streamFilter, rawJSON)
        }

        override fun newArray(size: Int): Array<AnalyticsElementTagEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsElementTagEntity> = Creator()
    }
}
