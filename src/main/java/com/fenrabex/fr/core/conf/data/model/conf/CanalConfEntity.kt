/*
 * Holds a Gson-mapped configuration of an active flag, three URL strings and a nested
 * CanalTrackingConf. It parcels them as a flagged boolean, three strings, then a flagged nested
 * entity. The read in CREATOR follows the same sequence, so the two methods must change together.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CanalConfEntity (
        @SerializedName("active")
        val active: Boolean?,

        @SerializedName("login_url")
        val loginUrl: String?,

        @SerializedName("associate_url")
        val associateUrl: String?,

        @SerializedName("help_url")
        val helpUrl: String?,

        @SerializedName("tracking")
        val tracking: CanalTrackingConf?
) : Parcelable {

    /**
     * Starts active at false, so a Gson-built object without an "active" key reports false rather
     * than null.
     */
    constructor() : this(
            false,
            null,
            null,
            null,
            null
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CanalConfEntity> {

            override fun createFromParcel(source: Parcel): CanalConfEntity {
                val entity: CanalConfEntity
                // The nested tracking block is read only after a nonzero flag, matching the 1 or 0
                // written ahead of it in writeToParcel.
                entity = CanalConfEntity(
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) CanalTrackingConf.CREATOR.createFromParcel(source) else null
                )
                return entity
            }

            override fun newArray(size: Int): Array<CanalConfEntity?> {
                return arrayOfNulls(size)
            }


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        active?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: run { parcel.writeInt(0) }

        parcel.writeString(loginUrl)
        parcel.writeString(associateUrl)
        parcel.writeString(helpUrl)

        // The flag comes first because CanalTrackingConf writes no marker of its own for an absent
        // object.
        if (tracking != null) {
            parcel.writeInt(1)
            tracking.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
