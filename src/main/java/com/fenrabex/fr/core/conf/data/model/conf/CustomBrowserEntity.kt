/*
 * Holds one optional string from the "handle_action_allowed_domains" key and round-trips it
 * through a Parcel as a single writeString/readString pair, which keeps null as null.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomBrowserEntity @JvmOverloads constructor(
    @SerializedName("handle_action_allowed_domains") val handleActionAllowedDomains: String? = null)
    : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(handleActionAllowedDomains)
    }

    class CustomBrowserCreator : Parcelable.Creator<CustomBrowserEntity> {
        override fun createFromParcel(`in`: Parcel) = CustomBrowserEntity(`in`.readString())

        override fun newArray(size: Int) = arrayOfNulls<CustomBrowserEntity>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomBrowserEntity> = CustomBrowserCreator()
    }

}
