/*
 * Maps an offer's type, availability and URL from JSON through Gson and flattens them into a
 * Parcel; the creator reads the fields in exactly the order writeToParcel writes them.
 */
package com.fenrabex.fr.features.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OfferEntity(
  @SerializedName("type") val type: String? = null,
  @SerializedName("available") val available: Boolean? = false,
  @SerializedName("url") val url: String? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    out.writeString(type)
    // The nullable Boolean becomes a presence flag and then 1 or 0, e.g. false writes 1,0 and null
    // writes a single 0; the reader takes the second int only when the flag is non-zero.
    if (available == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (available) 1 else 0)
    }
    out.writeString(url)
  }

  class OfferEntityCreator : Parcelable.Creator<OfferEntity> {
    override fun createFromParcel(parcel: Parcel): OfferEntity {
      return OfferEntity(
        type = parcel.readString(),
        available = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        url = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<OfferEntity?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OfferEntity> = OfferEntityCreator()
  }
}
