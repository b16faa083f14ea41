/*
 * Describes a web tab bar item that Moshi builds from JSON through a generated adapter and that
 * Android moves between components as a Parcelable. A Parcel carries no field names, so
 * writeToParcel and Creator.createFromParcel must handle the fields in exactly the same order.
 * Each nullable object is preceded by an int flag: 0 for absent, 1 for present. contentUrl is the
 * only field not handed to the TabBarItem parent.
 */
package com.fenrabex.fr.features.configuration.model.application

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabBarItem
import com.fenrabex.fr.features.navigation.TabType
import fr.torralio.foundation.filters.StreamFilter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Web TabBar item entity
 */
@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class WebTabBarItem(
    @Json(name = "type") override val type: TabType,
    @Json(name = "id") override val id: String = "",
    @Json(name = "tab_title") override val tabTitle: String? = null,
    @Json(name = "navigation") override val navigation: NavigationConfiguration? = null,
    @Json(name = "tab_icon") override val tabIcon: ReusableIllustrationConfiguration? = null,
    @Json(name = "analytics_identifier") override val analyticsIdentifier: String? = null,
    @Json(name = "analytics_data") override val analyticsData: Map<String, Any>? = null,
    @Json(name = "displayed_key") override val displayedKey: String? = null,
    @Json(name = "hash") override val hash: String = "",
    @Json(name = "parsing_filter") override val parsingFilter: StreamFilter? = null,
    @Json(name = "content_url") val contentUrl: String? = null
) : TabBarItem(
    id = id,
    tabTitle = tabTitle,
    analyticsIdentifier = analyticsIdentifier,
    displayedKey = displayedKey,
    type = type,
    navigation = navigation,
    tabIcon = tabIcon,
    hash = hash,
    parsingFilter = parsingFilter,
    analyticsData = analyticsData
) {

    /**
     * Adding a field means writing it here and reading it at the matching position in
     * createFromParcel, or every later read shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        type.writeToParcel(parcel, flags)
        writeString(id)
        writeString(tabTitle)
        // Copied into a local so the value that passed the null check is the one written.
        val navigationConfiguration = navigation
        if (navigationConfiguration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            navigationConfiguration.writeToParcel(parcel, flags)
        }
        val icon = tabIcon
        if (icon == null) {
            writeInt(0)
        } else {
            writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        writeString(analyticsIdentifier)
        val data = analyticsData
        if (data == null) {
            writeInt(0)
        } else {
            // Presence flag, entry count, then each key followed by its value
            writeInt(1)
            writeInt(data.size)
            for ((key, value) in data) {
                writeString(key)
                // Each value must be of a kind Parcel.writeValue accepts, because it writes a type
                // tag that readValue uses to rebuild the value.
                writeValue(value)
            }
        }
        writeString(displayedKey)
        writeString(hash)
        // writeParcelable stores the concrete class name, or a null marker, before the contents;
        // readParcelable resolves that name with this class's loader.
        writeParcelable(parsingFilter, flags)
        writeString(contentUrl)
    }

    class Creator : Parcelable.Creator<WebTabBarItem> {

        /**
         * Parcel constructor to create an entity from a [Parcel].
         * @param parcel source to read the entity data from.
         * @return created entity from the parcel data.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): WebTabBarItem = with(parcel) {
            // Named arguments are evaluated in the order written, which keeps these reads aligned
            // with writeToParcel; id and hash were written non-null, so the non-null assertions on
            // them hold.
            WebTabBarItem(
                type = TabType.CREATOR.createFromParcel(parcel),
                id = readString()!!,
                tabTitle = readString(),
                navigation = if (readInt() == 0) null else parcelableCreator<NavigationConfiguration>().createFromParcel(parcel),
                tabIcon = if (readInt() == 0) null else ReusableIllustrationConfiguration.CREATOR.createFromParcel(parcel),
                analyticsIdentifier = readString(),
                analyticsData = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    // Sizing the LinkedHashMap to the stored count and filling it in order keeps
                    // the entries in write order. Keys are read as nullable and cast unchecked
                    // afterwards.
                    val map = LinkedHashMap<String?, Any?>(size)
                    repeat(size) {
                        map[readString()] = readValue(WebTabBarItem::class.java.classLoader)
                    }
                    map as Map<String, Any>
                },
                displayedKey = readString(),
                hash = readString()!!,
                parsingFilter = parcel.readParcelable<StreamFilter>(WebTabBarItem::class.java.classLoader),
                contentUrl = readString()
            )
        }

        /**
         * Overridden method to create a typed array from a [Parcel].
         * @param size of the Array.
         * @return created array from the parcel data.
         */
        override fun newArray(size: Int): Array<WebTabBarItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebTabBarItem> = Creator()
    }

}
