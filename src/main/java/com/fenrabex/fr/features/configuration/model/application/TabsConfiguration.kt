/*
 * Holds the tab list and its hash from configuration JSON and lets the pair travel in a Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same field order: a presence int for
 * the list, then its size and each item, then the hash string.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.navigation.TabBarItem

@JsonClass(generateAdapter = true)
data class TabsConfiguration(
        @Json(name = "tabs") val tabs: List<TabBarItem?>? = null,
        @Json(name = "hash") val hash: String = ""
) : Parcelable {

        companion object {
                @JvmField val CREATOR: Parcelable.Creator<TabsConfiguration> = Creator()
        }

        class Creator : Parcelable.Creator<TabsConfiguration> {
                override fun createFromParcel(parcel: Parcel): TabsConfiguration {
                        return TabsConfiguration(
                                parcel.run {
                                        // A zero flag means the list was null when written; any
                                        // other value means a size and that many items follow.
                                        if (readInt() == 0) {
                                                null
                                        } else {
                                                val size = readInt()
                                                val list = ArrayList<TabBarItem?>(size)
                                                repeat(size) {
                                                        // Each item goes through readParcelable, so null
                                                        // entries written by writeParcelable come back as
                                                        // null and the list keeps its length.
                                                        list.add(readParcelable(TabsConfiguration::class.java.classLoader))
                                                }
                                                list
                                        }
                                },
                                parcel.readString()!!
                        )
                }

                override fun newArray(size: Int): Array<TabsConfiguration?> {
                        return arrayOfNulls(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
                if (tabs == null) {
                        writeInt(0)
                } else {
                        writeInt(1)
                        writeInt(tabs.size)
                        tabs.forEach {
                                writeParcelable(it, flags)
                        }
                }
                writeString(hash)
        }
}
