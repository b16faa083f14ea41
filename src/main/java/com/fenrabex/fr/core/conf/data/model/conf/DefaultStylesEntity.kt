/*
 * Carries a named style entry whose width and height are kept as strings, filled by Gson from the
 * JSON keys and passed between Android components as a Parcel of three strings.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DefaultStylesEntity(
    @SerializedName("name") val name: String? = null,
    @SerializedName("width") val width: String? = null,
    @SerializedName("height") val height: String? = null,
): Parcelable {

    /**
     * Reads name, width and height in the exact order writeToParcel writes them; writeString
     * accepts null, so an absent field comes back as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(width)
        parcel.writeString(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DefaultStylesEntity> {
        override fun createFromParcel(parcel: Parcel): DefaultStylesEntity {
            return DefaultStylesEntity(parcel)
        }

        override fun newArray(size: Int): Array<DefaultStylesEntity?> {
            return arrayOfNulls(size)
        }
    }

}
