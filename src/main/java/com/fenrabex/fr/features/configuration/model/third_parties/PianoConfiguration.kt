/*
 * Holds the Piano settings that Moshi builds from JSON and carries them through Android Parcels.
 * writeToParcel and CREATOR mirror each other field by field. active is one int, and each nullable
 * value is a presence int followed by its payload. Each map is a count followed by key/value
 * pairs, privacy uses PianoPrivacy's own parcel code, and the prefix list uses Parcel's
 * string-list methods. Any change to field order or encoding must be made on both sides.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PianoConfiguration(
    @Json(name = "active")
    val active: Boolean = false,
    @Json(name = "last_teaser_timeout")
    val lastTeaserTimeout: Double? = null,
    @Json(name = "configuration")
    val configuration: Map<String, Any?>? = null,
    @Json(name = "privacy")
    val privacy: PianoPrivacy? = null,
    @Json(name = "campaign_prefixes")
    val campaignPrefixes: List<String>? = null,
    @Json(name = "xto_mediums")
    val xtoMediums: Map<String, Any?>? = null,
    @Json(name = "xto_campaigns")
    val xtoCampaigns: Map<String, Any?>? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PianoConfiguration> = object : Parcelable.Creator<PianoConfiguration> {
            override fun createFromParcel(parcel: Parcel): PianoConfiguration {
                // The named arguments run in source order, so the parcel is read in the same
                // sequence writeToParcel used.
                return PianoConfiguration(
                    active = parcel.readInt() != 0,
                    lastTeaserTimeout = parcel.takeUnless { it.readInt() == 0 }?.readDouble(),
                    configuration = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        LinkedHashMap<String, Any?>(size).apply {
                            // The saved size becomes the initial capacity, and LinkedHashMap keeps
                            // the written entry order. The !! throws if a key reads back as null.
                            // Values are read with this class's class loader.
                            repeat(size) { put(parcel.readString()!!, parcel.readValue(PianoConfiguration::class.java.classLoader)) }
                        }
                    },
                    privacy = parcel.takeUnless { it.readInt() == 0 }?.let { PianoPrivacy.CREATOR.createFromParcel(it) },
                    campaignPrefixes = parcel.createStringArrayList(),
                    xtoMediums = if (parcel.readInt() == 0) null else {
                        // Same layout and decoding as configuration.
                        val size = parcel.readInt()
                        LinkedHashMap<String, Any?>(size).apply {
                            repeat(size) { put(parcel.readString()!!, parcel.readValue(PianoConfiguration::class.java.classLoader)) }
                        }
                    },
                    xtoCampaigns = if (parcel.readInt() == 0) null else {
                        // Same layout and decoding as configuration.
                        val size = parcel.readInt()
                        LinkedHashMap<String, Any?>(size).apply {
                            repeat(size) { put(parcel.readString()!!, parcel.readValue(PianoConfiguration::class.java.classLoader)) }
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<PianoConfiguration?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // active is non-null, so it needs no presence flag: 1 for true, 0 for false.
        parcel.writeInt(if (active) 1 else 0)

        // Example: 2.5 writes int 1 then double 2.5, while null writes only int 0.
        lastTeaserTimeout?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        // Layout is 1, then the entry count, then each key as a string followed by writeValue of
        // its value.
        configuration?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeValue(it.value)
            }
        } ?: parcel.writeInt(0)

        // PianoPrivacy writes its fields inline with no class name. That is why reading calls
        // PianoPrivacy.CREATOR directly after the presence int.
        privacy?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // A null list is written as a -1 count, which createStringArrayList reads back as null.
        parcel.writeStringList(campaignPrefixes)

        // Same map layout as configuration, read back by the matching block in CREATOR.
        xtoMediums?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeValue(it.value)
            }
        } ?: parcel.writeInt(0)

        // Same map layout as configuration. It is written last and read last.
        xtoCampaigns?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeValue(it.value)
            }
        } ?: parcel.writeInt(0)
    }
}
