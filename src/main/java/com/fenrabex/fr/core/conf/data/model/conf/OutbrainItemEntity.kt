/*
 * Holds one configuration item mapped from JSON through Gson's SerializedName keys, and moves it
 * through a Parcel. writeToParcel emits the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in the same order. Any added or reordered field must therefore change both
 * methods together. toOutbrainItem copies every field, in declaration order, into the domain
 * OutbrainItem.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.core.conf.domain.model.conf.OutbrainItem

data class OutbrainItemEntity(
    @SerializedName("type") val type: String? = "",
    @SerializedName("id") val id: String? = "",
    @SerializedName("index") val index: Int? = 0,
    @SerializedName("widget_id") val widgetId: String = "",
    @SerializedName("widget_index") val widgetIndex: Int = 0,
    @SerializedName("url") val url: String? = "",
    @SerializedName("preload") val preload: Boolean = false,
    @SerializedName("fallback_url") val fallbackUrl: String? = null
) : Parcelable {

    fun toOutbrainItem() = OutbrainItem(type, id, index, widgetId, widgetIndex, url, preload, fallbackUrl)

    override fun describeContents() = 0
    /**
     * For example, index 5 writes the ints 1 and 5, while a null index writes a single 0, and then
     * the reader reads no value int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(type)
            writeString(id)
            // presence flag, followed by the value only when set
            index?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(widgetId)
            writeInt(widgetIndex)
            writeString(url)
            // The Boolean goes out as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (preload) 1 else 0)
            writeString(fallbackUrl)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OutbrainItemEntity> = object : Parcelable.Creator<OutbrainItemEntity> {
            override fun createFromParcel(source: Parcel): OutbrainItemEntity {
                // widgetId was written from a non-null String, so the !! on its read holds for
                // parcels that writeToParcel produced.
                return OutbrainItemEntity(
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString()!!,
                    source.readInt(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<OutbrainItemEntity>(size)
        }
    }

}
