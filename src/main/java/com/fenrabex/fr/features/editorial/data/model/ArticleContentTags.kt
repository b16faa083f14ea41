/*
 * Wraps an optional list of analytics tag entities, read from JSON under "tags" and passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel share one layout:
 * a presence flag, then the item count, then each entity in list order. CREATOR exposes that
 * Creator for unparcelling.
 */
package com.fenrabex.fr.features.editorial.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class ArticleContentTags(
    @Json(name = "tags")
    @SerializedName("tags")
    val tags: ArrayList<AnalyticsElementTagEntity>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a missing list, 1 a list followed by its size and items
        if (tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            for (entity in tags) {
                // Each entity writes its own fields, and the reader expects them directly after
                // the count, with nothing between items.
                entity.writeToParcel(parcel, flags)
            }
        }
    }


    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ArticleContentTags> {
        override fun createFromParcel(parcel: Parcel): ArticleContentTags {
            val list: ArrayList<AnalyticsElementTagEntity>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                // The count written ahead of the items tells how many entities to read. A list
                // parcelled empty comes back as an empty list, while a null list comes back null.
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(AnalyticsElementTagEntity.CREATOR.createFromParcel(parcel))
                }
            }
            return ArticleContentTags(list)
        }

        override fun newArray(size: Int): Array<ArticleContentTags?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleContentTags> = Creator()
    }
}
