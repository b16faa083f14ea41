/*
 * Holds a navigation tab's data, exposed through TabBar and passed between Android components in a
 * Parcel. writeToParcel and CREATOR mirror each other field by field. Nullable nested objects get
 * an int presence flag before their contents. Nullable strings and the filter rely on Parcel's own
 * null handling. Any change to a field's position or encoding must be made on both sides.
 */
package com.fenrabex.fr.features.navigation

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.configuration.model.application.NavigationConfiguration
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import fr.torralio.foundation.filters.StreamFilter
import fr.torralio.foundation.navigation.controller.TabBar

open class TabBarItem(
    override val id: String,
    override val tabTitle: String? = null,
    override val analyticsIdentifier: String? = null,
    override val displayedKey: String?,
    open val type: TabType?,
    open val navigation: NavigationConfiguration?,
    open val tabIcon: ReusableIllustrationConfiguration?,
    open val hash: String,
    open val parsingFilter: StreamFilter?,
    open val analyticsData: Map<String, Any?>?
): Parcelable, TabBar {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(tabTitle)
        out.writeString(analyticsIdentifier)
        out.writeString(displayedKey)
        // Copied to a local so the null check can smart-cast an open property.
        val type = this.type
        // 0 means null and nothing follows; 1 means the object's own data follows, which the
        // reader checks before calling the matching creator.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            type.writeToParcel(out, flags)
        }
        val navigation = this.navigation
        if (navigation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            navigation.writeToParcel(out, flags)
        }
        val tabIcon = this.tabIcon
        if (tabIcon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tabIcon.writeToParcel(out, flags)
        }
        // hash is non-null here and is read back with !!, so the two must stay paired.
        out.writeString(hash)
        out.writeParcelable(parsingFilter, flags)

        val analyticsData = this.analyticsData
        if (analyticsData == null) {
            out.writeInt(0)
        } else {
            // Presence flag, entry count, then each key followed by its value
            out.writeInt(1)
            out.writeInt(analyticsData.size)

            for ((key, value) in analyticsData) {
                out.writeString(key)
                // writeValue accepts only types Parcel knows, so an unsupported value in
                // analyticsData throws when the item is written. Example: mapOf("a" to 1, "b" to
                // null) is written as 1, 2, "a", 1, "b", null.
                out.writeValue(value)
            }
        }
    }

    // Parcelable companion object
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabBarItem> {
            override fun createFromParcel(source: Parcel): TabBarItem {
                // Named arguments are evaluated in the order written, which matches the write
                // order; the creator for navigation is found through kotlinx.parcelize rather than
                // a CREATOR field.
                return TabBarItem(id = source.readString()!!,
                    tabTitle = source.readString(),
                    analyticsIdentifier = source.readString(),
                    displayedKey = source.readString(),
                    type = if (source.readInt() == 0) null else TabType.CREATOR.createFromParcel(source),
                    navigation = if (source.readInt() == 0) null else parcelableCreator<NavigationConfiguration>().createFromParcel(source),
                    tabIcon = if (source.readInt() == 0) null else ReusableIllustrationConfiguration.CREATOR.createFromParcel(source),
                    hash = source.readString()!!,
                    parsingFilter = source.readParcelable<StreamFilter>(TabBarItem::class.java.classLoader),
                    analyticsData = if (source.readInt() == 0) null else {
                        val size = source.readInt()
                        // LinkedHashMap keeps the entries in written order and is presized to the
                        // stored count; each key is read with !!, so a null key throws.
                        val map = LinkedHashMap<String, Any?>(size)
                        var index = 0
                        while (index != size) {
                            map[source.readString()!!] = source.readValue(TabBarItem::class.java.classLoader)
                            index++
                        }
                        map
                    })
            }

            override fun newArray(size: Int): Array<TabBarItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
