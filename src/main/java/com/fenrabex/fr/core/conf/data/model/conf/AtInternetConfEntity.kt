/*
 * Holds a Gson-mapped configuration made of an active flag, a nested AtInternetConfigurationEntity
 * and a string list. It parcels them as a flagged boolean, a flagged nested entity, then the list,
 * which is the order createFromParcel reads them back.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AtInternetConfEntity (
        @SerializedName("active") val active: Boolean?,
        @SerializedName("configuration") val configuration: AtInternetConfigurationEntity?,
        @SerializedName("exempt_include_buffer") val exemptIncludeBuffer: List<String>?
) : Parcelable {

    /**
     * Starts active at false rather than null, so a Gson-built object lacking the "active" key
     * reports false.
     */
    constructor() : this(
            false,
            null,
            null
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AtInternetConfEntity> {

            override fun createFromParcel(source: Parcel): AtInternetConfEntity {
                return AtInternetConfEntity(
                        if (source.readInt() != 0) source.readInt() != 0 else null,
                        if (source.readInt() != 0) AtInternetConfigurationEntity.CREATOR.createFromParcel(source) else null,
                        source.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<AtInternetConfEntity?> {
                return arrayOfNulls(size)
            }


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A boolean takes two ints when present (1, then 1 or 0) and a single 0 when null.
        active?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: run { parcel.writeInt(0) }

        // The nested entity writes only its four strings, so this presence flag is what lets a
        // null configuration survive the round trip.
        if (configuration != null) {
            parcel.writeInt(1)
            configuration.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }


        // writeStringList marks a null list, so createStringArrayList returns null instead of an
        // empty list.
        parcel.writeStringList(exemptIncludeBuffer)
    }
}
