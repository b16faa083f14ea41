/*
 * Carries an optional active flag, an optional tracking URL and string properties, named for Gson,
 * and parcels them; createFromParcel must read fields in the order writeToParcel writes them.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WeboramaConfEntity(
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("tracking_url")
    val trackingUrl: String?,
    @SerializedName("properties")
    val properties: Map<String, String>
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Null writes one 0; a value writes 1, then 1 or 0, since the inner writeInt runs first.
    parcel.writeInt(active?.let {
      parcel.writeInt(1)
      if (it) 1 else 0
    } ?: 0)
    parcel.writeString(trackingUrl)
    // The count tells the reader how many key and value pairs follow.
    parcel.writeInt(properties?.size ?: 0)
    properties?.forEach {
      parcel.writeString(it.key)
      parcel.writeString(it.value)
    }
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<WeboramaConfEntity> {
    /**
     * A leading 0 gives null without a second read.
     */
    override fun createFromParcel(parcel: Parcel) = WeboramaConfEntity(parcel.readInt().takeIf { it != 0 }?.let {
      parcel.readInt() != 0
    }, parcel.readString(), parcel.readInt().let {
      mutableMapOf<String, String>().apply {
        for (item in 0 until it) {
          put(parcel.readString(), parcel.readString())
        }
      }
    })

    override fun newArray(size: Int) = arrayOfNulls<WeboramaConfEntity>(size)
  }
}
