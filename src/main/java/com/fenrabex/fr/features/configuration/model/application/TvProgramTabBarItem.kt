/*
 * Defines a TabBarItem variant that Moshi builds from JSON keys such as "tab_title" and
 * "parsing_filter", and that can be written to and rebuilt from a Parcel. Every property is passed
 * to the TabBarItem constructor in that class's own parameter order, which differs from this one.
 * writeToParcel and Creator.createFromParcel share one fixed layout: type, id, title, navigation
 * and icon each behind a presence int, analytics identifier, analytics map, displayed key, hash,
 * then the filter as a parcelable.
 */
package com.fenrabex.fr.features.configuration.model.application

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabBarItem
import com.fenrabex.fr.features.navigation.TabType
import fr.torralio.foundation.filters.StreamFilter

@JsonClass(generateAdapter = true)
data class TvProgramTabBarItem(
    @Json(name = "type") override val type: TabType,
    @Json(name = "id") override val id: String = "",
    @Json(name = "tab_title") override val tabTitle: String? = null,
    @Json(name = "navigation") override val navigation: NavigationConfiguration? = null,
    @Json(name = "tab_icon") override val tabIcon: ReusableIllustrationConfiguration? = null,
    @Json(name = "analytics_identifier") override val analyticsIdentifier: String? = null,
    @Json(name = "analytics_data") override val analyticsData: Map<String, Any>? = null,
    @Json(name = "displayed_key") override val displayedKey: String? = null,
    @Json(name = "hash") override val hash: String = "",
    @Json(name = "parsing_filter") override val parsingFilter: StreamFilter? = null
) : TabBarItem(
    id,
    tabTitle,
    analyticsIdentifier,
    displayedKey,
    type,
    navigation,
    tabIcon,
    hash,
    parsingFilter,
    analyticsData
) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvProgramTabBarItem> = Creator()
    }

    class Creator : Parcelable.Creator<TvProgramTabBarItem> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TvProgramTabBarItem {
            // Arguments are read in exactly the order writeToParcel writes the fields; moving one
            // on either side shifts every later read.
            return TvProgramTabBarItem(
                TabType.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString(),
                parcel.run {
                    if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<NavigationConfiguration>().createFromParcel(parcel)
                    }
                },
                parcel.run {
                    if (readInt() == 0) {
                        null
                    } else {
                        ReusableIllustrationConfiguration.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readString(),
                parcel.run {
                    if (readInt() == 0) {
                        null
                    } else {
                        // A present but empty map writes size 0, so this loop runs zero times and
                        // yields an empty map rather than null. For example, {"a": 1} is written
                        // as 1, 1, "a", 1 and read back as one entry.
                        val initialCapacity = readInt()
                        val map =
                            LinkedHashMap<String?, Any?>(initialCapacity)
                        var index = 0
                        while (index != initialCapacity) {
                            map[readString()] = readValue(TvProgramTabBarItem::class.java.classLoader)
                            index += 1
                        }
                        // Keys and values come back untyped, so this cast is unchecked, which is
                        // why the UNCHECKED_CAST warning is suppressed.
                        map as Map<String, Any>
                    }
                },
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(TvProgramTabBarItem::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TvProgramTabBarItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        type.writeToParcel(out, flags)
        writeString(id)
        writeString(tabTitle)
        if (navigation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            navigation.writeToParcel(out, flags)
        }
        if (tabIcon == null) {
            writeInt(0)
        } else {
            writeInt(1)
            tabIcon.writeToParcel(out, flags)
        }
        writeString(analyticsIdentifier)
        if (analyticsData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(analyticsData.size)
            analyticsData.entries.forEach {
                writeString(it.key)
                // writeValue accepts only value types that Parcel supports, so an analytics value
                // of any other type makes writing throw.
                writeValue(it.value)
            }
        }
        writeString(displayedKey)
        writeString(hash)
        writeParcelable(parsingFilter, flags)
    }
}
