/*
 * Holds one item's type, id, optional index, widget position, URLs and preload flag, and turns it
 * into an Android Parcel and back. writeToParcel and createFromParcel must handle the fields in
 * the same order. Strings go through writeString, which keeps null. The nullable Int index is
 * stored behind a 0/1 presence flag.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class OutbrainItem(
        val type: String? = "",
        val id: String? = "",
        val index: Int? = 0,
        val widgetId: String = "",
        val widgetIndex: Int = 0,
        val url: String? = "",
        val preload: Boolean = false,
        val fallbackUrl: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // Presence flag, followed by the value when there is one
        if (index != null) {
            parcel.writeInt(1)
            parcel.writeInt(index)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(widgetId)
        parcel.writeInt(widgetIndex)
        parcel.writeString(url)
        // The Boolean is stored as an Int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (preload) 1 else 0)
        parcel.writeString(fallbackUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OutbrainItem> {
        override fun createFromParcel(parcel: Parcel): OutbrainItem {
            // The index is read as a flag and then a second Int only when the flag is non-zero, so
            // a written 1, 7 gives index 7 and a lone 0 gives null.
            return OutbrainItem(
                    type = parcel.readString(),
                    id = parcel.readString(),
                    index = if (parcel.readInt() != 0) parcel.readInt() else null,
                    widgetId = parcel.readString(),
                    widgetIndex = parcel.readInt(),
                    url = parcel.readString(),
                    preload = parcel.readInt() != 0,
                    fallbackUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OutbrainItem?> {
            return arrayOfNulls(size)
        }
    }
}
