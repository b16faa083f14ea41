/*
 * Describes an illustration, with its asset names, light and dark URL templates, size limits,
 * ratio, text fields and the raw JSON map. The values are read from the JSON names given in the
 * @Json annotations and passed on unchanged to ReusableIllustration. It also crosses Android
 * components as a Parcel: writeToParcel writes every value in a fixed order, and
 * Creator.createFromParcel rebuilds the object by reading in exactly that order.
 */
package com.fenrabex.fr.features.configuration.model.others

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import fr.torralio.uikit.illustration.ReusableIllustration

import java.io.Serializable

class ReusableIllustrationConfiguration(
    @Json(name = "name") override val assetNames: List<String>? = null,
    @Json(name = "url") override val urlTemplate: String? = null,
    @Json(name = "url_dark") override val urlDarkTemplate: String? = null,
    @Json(name = "max_width") override val maxWidth: Float? = null,
    @Json(name = "max_height") override val maxHeight: Float? = null,
    @Json(name = "ratio") override val ratio: Float? = null,
    @Json(name = "title") override val title: String? = null,
    @Json(name = "caption") override val caption: String? = null,
    @Json(name = "credits") override val credits: String? = null,
    override var rawJSON: HashMap<String, Any>
) : ReusableIllustration(assetNames, urlTemplate, urlDarkTemplate, maxWidth, maxHeight, ratio, title, caption, credits, rawJSON), Serializable {

    /**
     * This constructor sets every field to null and rawJSON to an empty map, so even an empty
     * instance has a usable rawJSON.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, HashMap())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeStringList(assetNames)
            writeString(urlTemplate)
            writeString(urlDarkTemplate)
            // Each nullable float is preceded by a 0/1 flag, because writeFloat has no null. A
            // ratio of 1.5 is written as 1 then 1.5, and a null ratio as 0 alone.
            if (maxWidth == null) writeInt(0) else {
                writeInt(1)
                writeFloat(maxWidth!!)
            }
            if (maxHeight == null) writeInt(0) else {
                writeInt(1)
                writeFloat(maxHeight)
            }
            if (ratio == null) writeInt(0) else {
                writeInt(1)
                writeFloat(ratio)
            }
            writeString(title)
            writeString(caption)
            writeString(credits)
            // The entry count goes first so the reader knows how many key/value pairs follow. A
            // two-entry map is written as 2, key, value, key, value. writeValue records each
            // value's type along with it.
            writeInt(rawJSON.size)
            rawJSON.forEach { item ->
                writeString(item.key)
                writeValue(item.value)
            }
        }
    }

    class Creator : Parcelable.Creator<ReusableIllustrationConfiguration> {
        override fun createFromParcel(parcel: Parcel): ReusableIllustrationConfiguration {
            return ReusableIllustrationConfiguration(
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    HashMap<String, Any>(size).also { map ->
                        repeat (size) {
                            // Each entry reads a key, then a value, using this class's class
                            // loader. The !! operators throw if either one comes back null.
                            map[parcel.readString()!!] = parcel.readValue(ReusableIllustrationConfiguration::class.java.classLoader)!!
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ReusableIllustrationConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReusableIllustrationConfiguration> = Creator()
    }
}
