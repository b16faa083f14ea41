/*
 * Maps the JSON key conversion_url, read by Gson, to one nullable URL string and makes it
 * Parcelable so it can travel inside an Android Parcel.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WeboramaOfferEntity(
    @SerializedName("conversion_url")
    val conversionUrl: String? = "") : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(conversionUrl)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<WeboramaOfferEntity> {
    override fun createFromParcel(parcel: Parcel): WeboramaOfferEntity {
      // Reads the one string writeToParcel wrote; a null written there comes back as null rather
      // than the empty-string default.
      return WeboramaOfferEntity(parcel.readString())
    }

    override fun newArray(size: Int): Array<WeboramaOfferEntity?> {
      return arrayOfNulls(size)
    }
  }
}
