/*
 * Holds a configuration with an active switch, site id, base URL, load timeout, optional splash
 * settings and a non-personalized ads choice, and sends it through an Android Parcel in a fixed
 * field order that the Parcel constructor mirrors.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class RallatroConf(
    val active: Boolean = false,
    val siteId: Int? = 0,
    val baseUrl: String?,
    val loadTimeout: Int?,
    val splash: RallatroSplash?,
    val nonPersonalizedAds: Boolean?
) : Parcelable {

    /**
     * The splash object is read inline by its own CREATOR, so its data sits between loadTimeout
     * and nonPersonalizedAds and must be fully consumed before the last flag is read.
     */
    constructor(parcel: Parcel) : this(
        active = parcel.readInt() != 0,
        siteId = if (parcel.readInt() != 0) parcel.readInt() else null,
        baseUrl = parcel.readString(),
        loadTimeout = if (parcel.readInt() != 0) parcel.readInt() else null,
        splash = if (parcel.readInt() != 0) RallatroSplash.CREATOR.createFromParcel(parcel) else null,
        nonPersonalizedAds = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // active is non-null, so it is written as a bare 1 or 0 with no presence flag.
            writeInt(if (active) 1 else 0)
            siteId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeString(baseUrl)
            loadTimeout?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            if (splash != null) {
                writeInt(1)
                splash.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            // The Boolean takes two ints when present: false writes 1 then 0, while null writes
            // only 0.
            nonPersonalizedAds?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RallatroConf> {
        override fun createFromParcel(parcel: Parcel): RallatroConf {
            return RallatroConf(parcel)
        }

        override fun newArray(size: Int): Array<RallatroConf?> {
            return arrayOfNulls(size)
        }
    }
}
