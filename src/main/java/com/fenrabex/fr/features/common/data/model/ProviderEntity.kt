/*
 * Describes a provider parsed by Gson, with two nested IllustrationEntity values, and writes it to
 * a Parcel in a fixed field order that ProviderEntityCreator mirrors when reading. Nullable
 * non-string fields get a leading int flag so the reader knows whether a value follows.
 */
package com.fenrabex.fr.features.common.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

data class ProviderEntity(
  @SerializedName("type") val type: String? = null,
  @SerializedName("id") val id: Int? = null,
  @SerializedName("name") val name: String? = null,
  @SerializedName("logo") val logo: IllustrationEntity? = null,
  @SerializedName("code") val code: String? = null,
  @SerializedName("label") val label: String? = null,
  @SerializedName("illustration") val illustration: IllustrationEntity? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    out.writeString(type)
    // A null id writes only 0; id 42 writes 1 and then 42.
    if (id == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(id)
    }
    out.writeString(name)
    // logo writes only its own contents after the flag, so the reader gets IllustrationEntity's
    // creator through parcelableCreator to decode it.
    if (logo == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      logo.writeToParcel(
        out,
        flags
      )
    }
    out.writeString(code)
    out.writeString(label)
    // writeParcelable records the class name itself and pairs with readParcelable, so illustration
    // needs no flag; the two illustration fields use different encodings.
    out.writeParcelable(illustration, flags)
  }

  class ProviderEntityCreator : Parcelable.Creator<ProviderEntity> {
    override fun createFromParcel(parcel: Parcel): ProviderEntity {
      return ProviderEntity(
        type = parcel.readString(),
        id = if (parcel.readInt() == 0) null else parcel.readInt(),
        name = parcel.readString(),
        logo = if (parcel.readInt() == 0) null else parcelableCreator<IllustrationEntity>().createFromParcel(parcel),
        code = parcel.readString(),
        label = parcel.readString(),
        illustration = parcel.readParcelable(IllustrationEntity::class.java.classLoader)
      )
    }

    override fun newArray(size: Int): Array<ProviderEntity?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProviderEntity> = ProviderEntityCreator()
  }
}
