/*
 * Carries a subscriber offer's titles, id and label parsed by Gson, and round-trips them through a
 * Parcel as four strings in a fixed order.
 */
package com.fenrabex.fr.features.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class rather than a data class, so equals and toString are identity-based, not
 * field-based.
 */
class SubscriberOfferEntity(
  @SerializedName("title") val title: String? = null,
  @SerializedName("short_title") val shortTitle: String? = null,
  @SerializedName("id") val id: String? = null,
  @SerializedName("label") val label: String? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    // writeString accepts null, so no field needs a flag; the creator reads the four strings back
    // in this same order.
    out.writeString(title)
    out.writeString(shortTitle)
    out.writeString(id)
    out.writeString(label)
  }

  class SubscriberOfferEntityCreator : Parcelable.Creator<SubscriberOfferEntity> {
    override fun createFromParcel(parcel: Parcel): SubscriberOfferEntity {
      return SubscriberOfferEntity(
        title = parcel.readString(),
        shortTitle = parcel.readString(),
        id = parcel.readString(),
        label = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<SubscriberOfferEntity?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubscriberOfferEntity> = SubscriberOfferEntityCreator()
  }
}
