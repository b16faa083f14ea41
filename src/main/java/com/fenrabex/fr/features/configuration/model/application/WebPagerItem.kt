/*
 * Describes a pager entry that shows web content from contentUrl, with an optional parsing filter
 * and left illustration. Moshi builds it from JSON, and Android components pass it as a Parcel.
 * writeToParcel and CREATOR must agree on field order: type, id, title, parsingFilter, contentUrl,
 * then a presence flag, with leftIllustration following only when that flag is 1.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.PagerItem
import com.fenrabex.fr.features.navigation.PagerType
import fr.torralio.foundation.filters.StreamFilter

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
open class WebPagerItem(
    @Json(name = "type") override val type: PagerType,
    @Json(name = "id") override val id: String,
    @Json(name = "title") override val title: String,
    @Json(name = "parsing_filter") override val parsingFilter: StreamFilter? = null,
    @Json(name = "content_url") val contentUrl: String,
    @Json(name = "left_illustration") val leftIllustration: ReusableIllustrationConfiguration? = null
) : PagerItem(type, id, title, parsingFilter) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebPagerItem> = object : Parcelable.Creator<WebPagerItem> {
            // readString()!! throws if the parcel holds null where id, title or contentUrl is
            // expected, so those must be written non-null. parsingFilter is loaded with this
            // class's class loader.
            override fun createFromParcel(source: Parcel): WebPagerItem =
                WebPagerItem(
                    PagerType.CREATOR.createFromParcel(source),
                    source.readString()!!,
                    source.readString()!!,
                    source.readParcelable(WebPagerItem::class.java.classLoader),
                    source.readString()!!,
                    if (source.readInt() == 0) null else ReusableIllustrationConfiguration.CREATOR.createFromParcel(source)
                )

            override fun newArray(size: Int): Array<WebPagerItem?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            type.writeToParcel(this, flags)
            writeString(id)
            writeString(title)
            writeParcelable(parsingFilter, flags)
            writeString(contentUrl)
            // The int flag tells the reader whether any illustration data follows, so a null
            // illustration writes nothing past the flag.
            if (leftIllustration == null) {
                writeInt(0)
            } else {
                writeInt(1)
                leftIllustration.writeToParcel(this, flags)
            }
        }
    }
}
