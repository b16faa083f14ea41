/*
 * Holds one sharing setup for an article: subject, text, url, url suffix, template id and an
 * optional completion event, read from JSON by Moshi or Gson under the snake_case names and passed
 * between Android components as a Parcelable. writeToParcel writes the five strings in declared
 * order, then a presence flag and the event. The nested Creator reads them back in exactly that
 * order, so the two must change together. CREATOR exposes that Creator under the name the Android
 * Parcelable mechanism looks up.
 */
package com.fenrabex.fr.features.editorial.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleContentSharingConfiguration(
    @Json(name = "subject")
    @SerializedName("subject")
    val subject: String? = null,
    @Json(name = "text")
    @SerializedName("text")
    val text: String? = null,
    @Json(name = "url")
    @SerializedName("url")
    val url: String? = null,
    @Json(name = "url_suffix")
    @SerializedName("url_suffix")
    val urlSuffix: String? = null,
    @Json(name = "template_id")
    @SerializedName("template_id")
    val templateId: String? = null,
    @Json(name = "share_completed_event")
    @SerializedName("share_completed_event")
    val shareCompleteEvent: ArticleContentTags? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeString(text)
        parcel.writeString(url)
        parcel.writeString(urlSuffix)
        parcel.writeString(templateId)
        // A leading 0 marks a missing event, 1 a present one
        if (shareCompleteEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shareCompleteEvent.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ArticleContentSharingConfiguration> {
        override fun createFromParcel(parcel: Parcel): ArticleContentSharingConfiguration {
            // Arguments are positional. The five readString calls fill subject, text, url,
            // urlSuffix and templateId in that order, and the flag read after them decides whether
            // ArticleContentTags is unparcelled or the event stays null.
            return ArticleContentSharingConfiguration(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArticleContentTags.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ArticleContentSharingConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleContentSharingConfiguration> = Creator()
    }
}
