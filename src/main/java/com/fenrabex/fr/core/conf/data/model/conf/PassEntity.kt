/*
 * Holds pass settings mapped from JSON through Gson and parcels them. The nullable Boolean and the
 * logo map are each preceded by a 1/0 presence flag, so null survives the round trip.
 * createFromParcel must read in exactly the order that writeToParcel wrote.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PassEntity(
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("menu_title") val menuTitle: String? = null,
    @SerializedName("logo") val logo: Map<String, String>? = null,
    @SerializedName("download_url") val downloadUrl: String? = null,
    @SerializedName("deeplink") val deeplink: String? = null
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // active false writes 1 then 0, and null writes just 0, so the reader's first int
            // decides whether it reads a second.
            active?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(menuTitle)
            // The map goes out as flag 1, the entry count, then key/value string pairs, so
            // {"s":"a.png"} gives 1, 1, "s", "a.png".
            logo?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { (key, value) ->
                    writeString(key)
                    writeString(value)
                }
            } ?: writeInt(0)
            writeString(downloadUrl)
            writeString(deeplink)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PassEntity> = object : Parcelable.Creator<PassEntity> {
            override fun createFromParcel(source: Parcel) = PassEntity(
                active = if (source.readInt() != 0) source.readInt() != 0 else null,
                menuTitle = source.readString(),
                // entries are kept exactly as read, nulls included
                logo = if (source.readInt() != 0)
                    mutableMapOf<String?, String?>().also {
                        // The range's readInt is evaluated once, before the loop, as the entry
                        // count. Each pass then reads the key and then the value, matching the
                        // writer.
                        for (i in 0 until source.readInt()) {
                            it.put(source.readString(), source.readString())
                        }
                    } as Map<String, String>
                else null,
                downloadUrl = source.readString(),
                deeplink = source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PassEntity>(size)
        }

    }

}
