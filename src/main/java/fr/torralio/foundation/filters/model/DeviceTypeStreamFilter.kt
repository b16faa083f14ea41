/*
 * Matches according to whether filterCallback reports the device as a tablet, compared against a
 * required PHONE or TABLET value. JSON goes through a generated Moshi adapter. The parcel holds
 * the type list, then the enum name, and CREATOR reads them back in that order.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import device.DeviceType

import fr.torralio.foundation.filters.StreamFilter

/**
 * JSON AST:
 *
 * {"type": "device_type", "device_type": <device>}
 */
@JsonClass(generateAdapter = true)
internal class DeviceTypeStreamFilter(@Json(name = "type") val type: List<String>,
                                      @Json(name = "device_type") val deviceType: DeviceType) : StreamFilter() {
    @Suppress("UNUSED")
    constructor() : this(arrayListOf("device_type"), DeviceType.PHONE)

    override fun matches(): Boolean {
        // When filterCallback is null, this block is skipped and the method falls through to
        // false. In that state, neither PHONE nor TABLET matches.
        filterCallback?.let {
            val isTablet = it.isTablet()

            return when (deviceType) {
                // PHONE matches any device that does not report itself as a tablet.
                DeviceType.PHONE -> !isTablet
                DeviceType.TABLET -> isTablet
            }
        }

        // The filter has not been set up with its injected attributes.
        return false
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(type)
        out.writeString(deviceType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceTypeStreamFilter> = object : Parcelable.Creator<DeviceTypeStreamFilter> {
            override fun createFromParcel(parcel: Parcel): DeviceTypeStreamFilter {
                // DeviceType.valueOf expects the exact name written by deviceType.name in
                // writeToParcel.
                return DeviceTypeStreamFilter(parcel.createStringArrayList(), DeviceType.valueOf(parcel.readString()))
            }

            override fun newArray(size: Int): Array<DeviceTypeStreamFilter?> = arrayOfNulls(size)
        }
    }
}
