/*
 * Holds six optional texts and deep links read from JSON by their snake_case keys. It flattens
 * them into a Parcel in declaration order so they can be passed between Android components.
 */
package fr.torralio.editorial.features.article.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioSubscription(
    @Json(name = "title_text") val titleText: String? = null,
    @Json(name = "subtitle_text") val subtitleText: String? = null,
    @Json(name = "subscription_text") val subscriptionText: String? = null,
    @Json(name = "subscription_deeplink") val subscriptionDeeplink: String? = null,
    @Json(name = "footer_text") val footerText: String? = null,
    @Json(name = "footer_deeplink") val footerDeeplink: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written in declaration order. createFromParcel reads them back by position, so
     * the two sequences must change together.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(titleText)
        out.writeString(subtitleText)
        out.writeString(subscriptionText)
        out.writeString(subscriptionDeeplink)
        out.writeString(footerText)
        out.writeString(footerDeeplink)
    }

    class ParcelCreator : Parcelable.Creator<AudioSubscription> {
        override fun createFromParcel(parcel: Parcel): AudioSubscription {
            // Arguments are positional: the nth readString fills the nth constructor parameter,
            // matching the write order in writeToParcel.
            return AudioSubscription(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AudioSubscription?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AudioSubscription> = ParcelCreator()
    }
}
