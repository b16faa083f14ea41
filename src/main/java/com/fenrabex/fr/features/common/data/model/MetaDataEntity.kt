/*
 * Holds metadata fields that Gson fills from the JSON keys in the @SerializedName annotations, and
 * carries them across a Parcel. writeToParcel writes the seven fields in declaration order, and
 * MetaDataEntityCreator reads them back in that same order, so both lists must change together.
 */
package com.fenrabex.fr.features.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MetaDataEntity(
  @SerializedName("id") val id: String? = null,
  @SerializedName("type") val type: String? = null,
  @SerializedName("hash") val hash: String? = null,
  @SerializedName("title") val title: String? = null,
  @SerializedName("page_id") val pageId: Int? = null,
  @SerializedName("author") val author: String? = null,
  @SerializedName("publication_date") val publicationDate: String? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    out.writeString(id)
    out.writeString(type)
    out.writeString(hash)
    out.writeString(title)
    // writeValue tags the value with its type, so a null pageId survives the trip and readValue
    // with a cast to Int? restores it.
    out.writeValue(pageId)
    out.writeString(author)
    out.writeString(publicationDate)
  }

  class MetaDataEntityCreator : Parcelable.Creator<MetaDataEntity> {
    override fun createFromParcel(parcel: Parcel): MetaDataEntity {
      return MetaDataEntity(
        id = parcel.readString(),
        type = parcel.readString(),
        hash = parcel.readString(),
        title = parcel.readString(),
        pageId = parcel.readValue(Int::class.java.classLoader) as Int?,
        author = parcel.readString(),
        publicationDate = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<MetaDataEntity?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MetaDataEntity> = MetaDataEntityCreator()
  }
}
