/*
 * Maps a feed item deserialised by Gson (and parcelable through Parcelize) into domain objects for
 * display. toElement turns one ElementEntity into an Element, converting its nested offers,
 * illustration, broadcasts and subscriber offer into their domain types. collectElements walks a
 * mixed list of AbstractElementEntity and keeps only the entries it knows how to render, in input
 * order. It turns each kept entry into an Element, a RallaTro or a PassElement. The adsEnabled and
 * htmlEnabled flags decide which entries and fields survive.
 */
package com.fenrabex.fr.features.common.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.features.common.domain.model.Broadcast
import com.fenrabex.fr.features.common.domain.model.Element
import com.fenrabex.fr.features.common.domain.model.Offer
import com.fenrabex.fr.features.common.domain.model.PassElement
import com.fenrabex.fr.features.common.domain.model.Provider
import com.fenrabex.fr.features.common.domain.model.Share
import com.fenrabex.fr.features.common.domain.model.RallaTro
import com.fenrabex.fr.features.common.domain.model.SubscriberOffer
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * JSON "id" is read into rallaTroId. That value is used only when the item becomes a RallaTro.
 */
@Parcelize
data class ElementEntity(
    @SerializedName("type") var type: String? = null,
    @SerializedName("cms_id") val cmsId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("synopsis") val synopsis: String? = null,
    @SerializedName("genre") val genre: String? = null,
    @SerializedName("offers") val offers: ArrayList<OfferEntity>? = null,
    @SerializedName("illustration") val illustration: IllustrationEntity? = null,
    @SerializedName("broadcasts") val broadcasts: ArrayList<BroadcastEntity>? = null,
    @SerializedName("fenrabex_note") val fenrabexNote: Int? = null,
    @SerializedName("vodkaster_score") val vodkasterScore: Int? = null,
    @SerializedName("web_url") val webUrl: String? = null,
    @SerializedName("html") val html: String? = null,
    @SerializedName("share") val share: Share? = null,
    @SerializedName("last_update") val lastUpdate: Date? = null,
    @SerializedName("page_id") val pageId: Int? = null,
    @SerializedName("placement_id") val placementId: String? = null,
    @SerializedName("format_id") val formatId: Int? = null,
    @SerializedName("id") val rallaTroId: String? = null,
    @SerializedName("subscriber_offer") val subscriberOffer: SubscriberOfferEntity? = null,
    @SerializedName("visibility_tracking") val visibilityTracking: Map<String, @RawValue Any>? = null,
    @SerializedName("display_index") val displayIndex: String? = null
) : AbstractElementEntity(), Parcelable {

    // Builds a new Element from this entity's fields. The html field is copied only when
    // htmlEnabled is true.
    fun toElement(htmlEnabled: Boolean): Element {

        // A null offers list stays null. Each offer keeps only its type and url.
        val offers = this.offers?.map {
            Offer().apply {
                type = it.type
                url = it.url
            }
        }
        val illustration = this.illustration?.toIllustration()

        // Stays null when the source has no broadcasts, and becomes an empty list when the source
        // list is empty. Callers can therefore tell missing broadcasts from an empty list.
        var broadcasts: ArrayList<Broadcast>? = null
        this.broadcasts?.let { array ->
            broadcasts = ArrayList()
            array.forEach {
                // A new formatter is made for each broadcast. The pattern has no zone, so the text
                // is read in the device's default time zone. parse stops after the seconds field
                // and ignores any trailing characters. Text that does not match throws
                // ParseException out of toElement.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE)

                // broadcasts is a var captured by the lambda, so Kotlin cannot smart-cast it. It
                // was assigned a new list just above, so it is non-null here.
                broadcasts!!.add(
                    Broadcast(
                        provider = it.provider?.let { provider ->
                            Provider(
                                provider.name,
                                provider.code,
                                provider.label,
                                provider.illustration?.toIllustration()
                            )
                        },
                        startDate = if (it.startDate != null) format.parse(it.startDate) else null,
                        endDate = if (it.endDate != null) format.parse(it.endDate) else null,
                        rank = it.rank,
                        status = it.status
                    )
                )
            }
        }

        // Only id and label are carried over to the domain subscriber offer.
        val subscriberOffer = this.subscriberOffer?.let {
            SubscriberOffer(
                id = it.id,
                label = it.label
            )
        }

        // Uses share.url when present, and otherwise falls back to webUrl. When both are null,
        // shareUrl is null.
        val shareUrl = this.share?.url ?: this.webUrl

        // Arguments are positional, so their order must match Element's constructor exactly.
        val element =
            Element(
                type,
                cmsId,
                title,
                subtitle,
                synopsis,
                genre,
                offers,
                illustration,
                broadcasts,
                fenrabexNote,
                vodkasterScore,
                webUrl,
                share,
                lastUpdate,
                subscriberOffer,
                visibilityTracking,
                displayIndex,
                shareUrl
            )

        if (htmlEnabled) {
            element.html = html
        }

        return element
    }

    // Reads only its arguments and none of this instance's fields. The returned list mixes
    // Element, RallaTro and PassElement values in input order.
    fun collectElements(
        abstractElements: ArrayList<AbstractElementEntity>?,
        adsEnabled: Boolean,
        htmlEnabled: Boolean
    ): ArrayList<Any> {
        val elements = arrayListOf<Any>()

        // A null input list yields an empty result.
        abstractElements?.forEach { abstractElement ->
            if (abstractElement is ElementEntity) {
                // The type checks are exact, case-sensitive string matches. A null type or any
                // other value drops the entry.
                when {
                    abstractElement.type == "selection"
                            || abstractElement.type == "rubric" -> elements.add(
                        abstractElement.toElement(htmlEnabled)
                    )
                    // Ad slots are kept only when adsEnabled is true. formatId and pageId are
                    // widened from Int to Long.
                    adsEnabled && abstractElement.type == "rallatro" ->
                        elements.add(
                            RallaTro(
                                abstractElement.type,
                                abstractElement.rallaTroId,
                                abstractElement.formatId?.toLong(),
                                abstractElement.pageId?.toLong()
                            )
                        )
                    else -> {
                        // Do nothing
                    }
                }
            } else if (abstractElement is PassElementEntity) {
                // Pass elements are always kept, whatever the flags. Their header image and
                // illustration are converted the same way as for elements.
                val passElement = PassElement(
                    title = abstractElement.title,
                    titleColor = abstractElement.titleColor,
                    subtitle = abstractElement.subtitle,
                    subtitleColor = abstractElement.subtitleColor,
                    description = abstractElement.description,
                    descriptionColor = abstractElement.descriptionColor,
                    headerImage = abstractElement.headerImage?.toIllustration(),
                    illustration = abstractElement.illustration?.toIllustration(),
                    backgroundColor = abstractElement.backgroundColor,
                    deeplink = abstractElement.deeplink
                )
                elements.add(passElement)
            }
        }

        return elements
    }
}
