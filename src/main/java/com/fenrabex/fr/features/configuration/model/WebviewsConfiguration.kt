/*
 * Holds one optional ready timeout, read from the ready_timeout JSON key. It can be passed between
 * Android components as a Parcelable, with a presence flag written before the double so null
 * survives the round trip.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json as q_2
import com.squareup.moshi.JsonClass as s_2

@s_2(generateAdapter = true)
data class WebviewsConfiguration(
    @q_2(name = "ready_timeout") val readyTimeOut: Double? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebviewsConfiguration> =
            WebviewsConfiguration.Creator()
    }

    class Creator : Parcelable.Creator<WebviewsConfiguration> {
        /**
         * Reads the flag before the double, since 0 means null and no double follows; this read
         * order must match writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = WebviewsConfiguration(
            if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<WebviewsConfiguration?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = readyTimeOut.let {
        if (it == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.writeDouble(it)
        }
    }
}
