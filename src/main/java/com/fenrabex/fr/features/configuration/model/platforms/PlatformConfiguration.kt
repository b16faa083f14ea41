/*
 * Holds one platform entry that Moshi decodes from JSON, with every field optional, and lets
 * Android pass it between components as a Parcelable. Writing and reading must visit the same
 * fields in the same order, so writeToParcel and Creator.createFromParcel have to change together.
 */
package com.fenrabex.fr.features.configuration.model.platforms

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class PlatformConfiguration(
    @Json(name = "id") val id: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "enabled") val enabled: Boolean? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "icon") val icon: IllustrationConfiguration? = null
) : Parcelable{
    companion object {
        /**
         * JvmField exposes this as a static field, because the Android framework finds a
         * Parcelable's creator through a static CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlatformConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<PlatformConfiguration> {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present).
        override fun createFromParcel(parcel: Parcel): PlatformConfiguration {
            return PlatformConfiguration(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcelableCreator<IllustrationConfiguration>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PlatformConfiguration?> = arrayOfNulls(size)
    }

      /**
       * writeString accepts null for the string fields, so only the Boolean and the icon need an
       * explicit presence flag.
       */
      override fun writeToParcel(dest: Parcel, flags: Int) {
          dest.writeString(id)
          dest.writeString(type)
          dest.writeString(title)
          if (enabled == null) {
              dest.writeInt(0)
          } else {
              dest.writeInt(1)
              dest.writeInt(if (enabled) 1 else 0)
          }
          dest.writeString(url)
          if (icon == null) {
              dest.writeInt(0)
          } else {
              dest.writeInt(1)
              icon.writeToParcel(dest, flags)
          }
    }

    override fun describeContents(): Int {
        return 0
    }
}
