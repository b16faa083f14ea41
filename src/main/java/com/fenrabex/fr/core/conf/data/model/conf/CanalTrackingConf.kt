/*
 * Holds two maps that Gson parses from the "login_button_action" and "login_success_event" keys,
 * and parcels each with the same layout: an int flag, then for a non-null map its size followed by
 * key/value pairs. createFromParcel decodes the two maps in the same order with duplicated loops,
 * so any change to the layout must touch all four blocks.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.LinkedHashMap

data class CanalTrackingConf (
        @SerializedName("login_button_action")
        val loginButtonAction:  Map<String, Any>?,

        @SerializedName("login_success_event")
        val loginSuccessEvent:  Map<String, Any>?
) : Parcelable {

    constructor() : this(
            null,
            null
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CanalTrackingConf> {

            override fun createFromParcel(source: Parcel): CanalTrackingConf {
                // Each map read counts its size down to zero; a size of 0 yields an empty map,
                // which differs from the flag-0 case that yields null.
                return CanalTrackingConf(
                        if (source.readInt() != 0) {
                            // Entry count followed by key/value pairs
                            var size = source.readInt()
                            val map = LinkedHashMap<String?, Any?>(size)
                            while (size != 0) {
                                // readValue uses the type tag that writeValue stored ahead of each
                                // value to decide how to decode it.
                                map[source.readString()] = source.readValue(Any::class.java.classLoader)
                                size--
                            }
                            map as Map<String, Any>
                        } else null,
                        if (source.readInt() != 0) {
                            var size = source.readInt()
                            val map = LinkedHashMap<String?, Any?>(size)
                            while (size != 0) {
                                map[source.readString()] = source.readValue(Any::class.java.classLoader)
                                size--
                            }
                            map as Map<String, Any>
                        } else null
                )
            }

            override fun newArray(size: Int): Array<CanalTrackingConf?> {
                return arrayOfNulls(size)
            }


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: a map of "screen" to "home" writes 1, 1, "screen", then the tagged string;
        // writeValue throws for a value of a type Parcel cannot hold.
        loginButtonAction?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for ((key, value) in it) {
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        } ?: run { parcel.writeInt(0) }
        loginSuccessEvent?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for ((key, value) in it) {
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        } ?: run { parcel.writeInt(0) }
    }
}
