/*
 * Holds a configuration entry with an optional active flag, a menu title, a logo map and two link
 * strings, and makes it Parcelable. The nullable Boolean and Map are each preceded by an Int
 * presence flag so createFromParcel can tell null from a value. The reader must mirror the
 * writer's field order exactly.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

data class Pass(
        val active: Boolean? = null,
        val menuTitle: String? = null,
        val logo: Map<String, String>? = null,
        val downloadUrl: String? = null,
        val deeplink: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence flag is 1 when active is set and 0 when it is null; the value itself
        // follows only in the first case.
        parcel.writeInt(active?.let{1} ?: 0)
        active?.let { parcel.writeInt(if (active) 1 else 0) }
        parcel.writeString(menuTitle)
        logo?.let {
            val mapSize = logo.size
            // The layout is flag 1, the entry count, then alternating key and value strings in
            // iteration order; a null map writes only a 0.
            parcel.writeInt(1)
            parcel.writeInt(mapSize)
            logo.iterator().forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(downloadUrl)
        parcel.writeString(deeplink)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pass> {
            override fun createFromParcel(parcel: Parcel): Pass {
                val active: Boolean?
                if (parcel.readInt() != 0) {
                    active = (parcel.readInt() != 0)
                } else {
                    active = null
                }
                val menuTitle = parcel.readString()
                val logo: Map<String, String>?
                if (parcel.readInt() != 0) {
                    val mapSize = parcel.readInt()
                    // The LinkedHashMap keeps the entries in the order they were written, and the
                    // written size serves as its initial capacity.
                    val entries = LinkedHashMap<String, String>(mapSize)
                    for (index in 0 until mapSize) {
                        entries.put(parcel.readString(), parcel.readString())
                    }
                    logo = entries
                } else {
                    logo = null
                }
                val downloadUrl = parcel.readString()
                val deeplink = parcel.readString()
                return com.fenrabex.fr.core.conf.domain.model.conf.Pass(active,menuTitle, logo, downloadUrl, deeplink)
            }

            override fun newArray(size: Int): Array<Pass?> = arrayOfNulls(size)
        }
    }
}
