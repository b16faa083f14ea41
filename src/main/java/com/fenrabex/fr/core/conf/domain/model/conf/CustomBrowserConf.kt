/*
 * Holds a single nullable string setting for the custom browser and writes it to a Parcel as one
 * string. The Parcel constructor reads that string back.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class CustomBrowserConf(
        val handleActionAllowedDomains: String? = null
) : Parcelable {

    /**
     * readString returns null when a null was written, so an absent value survives the round trip
     * as null.
     */
    constructor(source: Parcel) : this(
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This must stay the only write, because the Parcel constructor reads exactly one string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(handleActionAllowedDomains)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomBrowserConf> = object : Parcelable.Creator<CustomBrowserConf> {
            override fun createFromParcel(source: Parcel): CustomBrowserConf {
                return CustomBrowserConf(source)
            }

            override fun newArray(size: Int): Array<CustomBrowserConf?> {
                return arrayOfNulls(size)
            }
        }
    }
}
