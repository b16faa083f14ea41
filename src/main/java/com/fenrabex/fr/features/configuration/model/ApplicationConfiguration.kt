/*
 * Holds the app-wide configuration that a Moshi-generated adapter decodes from JSON, with each
 * @Json name mapping a snake_case key to a property. Every property has a default, so a missing
 * key gives null, or false for openDayIsActive. The class also implements Parcelable by hand.
 * writeToParcel emits the properties in declaration order, and the private Parcel constructor
 * reads them back in exactly that order. Each nullable nested object, list and double is preceded
 * by an int flag, 0 for absent and 1 for present, while strings rely on Parcel's own null
 * handling.
 */
package com.fenrabex.fr.features.configuration.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.configuration.model.application.CacheConfiguration
import com.fenrabex.fr.features.configuration.model.application.IllustrationsConfiguration
import com.fenrabex.fr.features.configuration.model.application.NotificationPopinConfiguration
import com.fenrabex.fr.features.configuration.model.application.ReadHistoryConfiguration
import com.fenrabex.fr.features.configuration.model.application.SearchConfiguration
import com.fenrabex.fr.features.configuration.model.application.TabsConfiguration
import com.fenrabex.fr.features.configuration.model.application.UniversalLinksConfiguration
import com.fenrabex.fr.features.configuration.model.application.UrlTemplatesConfiguration
import com.fenrabex.fr.features.configuration.model.application.UrlsApplicationConfiguration
import com.fenrabex.fr.features.configuration.model.application.VersionConfiguration

@JsonClass(generateAdapter = true)
data class ApplicationConfiguration(
    @Json(name = "base_url") val baseUrl: String? = null,
    @Json(name = "url_templates") val urlTemplates: UrlTemplatesConfiguration? = null,
    @Json(name = "urls") val urls: UrlsApplicationConfiguration? = null,
    @Json(name = "analytics") val analytics: AnalyticsConfiguration? = null,
    @Json(name = "universal_links") val universalLinks: UniversalLinksConfiguration? = null,
    @Json(name = "notifications") val notifications: NotificationPopinConfiguration? = null,
    @Json(name = "illustrations") val illustrations: IllustrationsConfiguration? = null,
    @Json(name = "read_history") val readHistory: ReadHistoryConfiguration? = null,
    @Json(name = "tabs_configuration") val tabsConfiguration: TabsConfiguration? = null,
    @Json(name = "deprecated_timeout") val deprecatedTimeout: Double? = null,
    @Json(name = "suggested_update_url") val suggestedUpdateUrl: String? = null,
    @Json(name = "forced_update_url") val forcedUpdateUrl: String? = null,
    @Json(name = "versions") val versions: List<VersionConfiguration>? = null,
    @Json(name = "cache") val cache: CacheConfiguration? = null,
    @Json(name = "website_fallback_url") val websiteFallbackUrl: String? = null,
    @Json(name = "selected_tab_timeout") val selectedTabTimeout: Double? = null,
    @Json(name = "selected_page_timeout") val selectedPageTimeout: Double? = null,
    @Json(name = "search") val search: SearchConfiguration? = null,
    @Json(name = "open_day_is_active") val openDayIsActive: Boolean = false,
) : Parcelable {
    // Each argument consumes the parcel in the order writeToParcel produced it, so adding,
    // removing or reordering a property means changing both sides together. Otherwise every later
    // read is misaligned. For flagged fields the int is read first and the payload only when it is
    // non-zero. Nested objects are rebuilt through their CREATOR or through kotlinx.parcelize's
    // parcelableCreator.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it != 0) UrlTemplatesConfiguration.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) UrlsApplicationConfiguration.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) parcelableCreator<AnalyticsConfiguration>().createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) parcelableCreator<UniversalLinksConfiguration>().createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) parcelableCreator<NotificationPopinConfiguration>().createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) parcelableCreator<IllustrationsConfiguration>().createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) parcelableCreator<ReadHistoryConfiguration>().createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) TabsConfiguration.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) parcel.readDouble() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // After the presence flag comes a count and then that many entries. For example, the
            // ints 1, 2 followed by two entries yield a two-element list. A present empty list
            // arrives as 1, 0, and the empty range 0..<0 turns it back into an empty list rather
            // than null.
            if (it != 0) {
                (0..<parcel.readInt()).map { VersionConfiguration.CREATOR.createFromParcel(parcel) }.toMutableList()
            } else null
        },
        parcel.readInt().let { if (it != 0) parcelableCreator<CacheConfiguration>().createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readDouble() else null },
        parcel.readInt().let { if (it != 0) parcel.readDouble() else null },
        parcel.readInt().let { if (it != 0) SearchConfiguration.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt() != 0,
    )

    // Zero declares no special contents such as file descriptors.
    override fun describeContents(): Int = 0

    // Must mirror the private constructor field for field; the flags argument is passed unchanged
    // to each nested writer.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so string properties need no
        // presence flag.
        parcel.writeString(baseUrl)
        // A null urlTemplates writes only the 0. A non-null one writes 1 and then its own payload,
        // matching the reader's check for a non-zero flag.
        if (urlTemplates == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            urlTemplates.writeToParcel(parcel, flags)
        }
        if (urls == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            urls.writeToParcel(parcel, flags)
        }
        if (analytics == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, flags)
        }
        if (universalLinks == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            universalLinks.writeToParcel(parcel, flags)
        }
        if (notifications == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            notifications.writeToParcel(parcel, flags)
        }
        if (illustrations == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            illustrations.writeToParcel(parcel, flags)
        }
        if (readHistory == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            readHistory.writeToParcel(parcel, flags)
        }
        if (tabsConfiguration == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            tabsConfiguration.writeToParcel(parcel, flags)
        }
        // writeDouble cannot represent null, so the flag tells the reader whether a double
        // follows. A null timeout writes a single 0 and nothing else.
        if (deprecatedTimeout == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(deprecatedTimeout)
        }
        parcel.writeString(suggestedUpdateUrl)
        parcel.writeString(forcedUpdateUrl)
        // The size is written between the flag and the entries so the reader knows how many
        // VersionConfiguration payloads to consume.
        if (versions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(versions.size)
            versions.forEach { it.writeToParcel(parcel, flags) }
        }
        if (cache == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            cache.writeToParcel(parcel, flags)
        }
        parcel.writeString(websiteFallbackUrl)
        if (selectedTabTimeout == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(selectedTabTimeout)
        }
        if (selectedPageTimeout == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(selectedPageTimeout)
        }
        if (search == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            search.writeToParcel(parcel, flags)
        }
        // The boolean travels as 1 or 0. On the way back the reader treats any non-zero int as
        // true.
        parcel.writeInt(if (openDayIsActive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApplicationConfiguration> {
            // This delegates to the private constructor, which does all of the reading.
            override fun createFromParcel(parcel: Parcel) = ApplicationConfiguration(parcel)
            // newArray returns a null-filled array of the requested size for the framework to
            // populate.
            override fun newArray(size: Int) = arrayOfNulls<ApplicationConfiguration>(size)
        }
    }
}
