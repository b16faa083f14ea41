/*
 * Carries the same ten display fields as the data-layer pass element, as a plain Parcelable for
 * the domain layer with no JSON annotations. Its parcel layout is six strings, a flagged header
 * image, a flagged illustration, then background colour and deeplink, and CREATOR reads them back
 * in that order.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PassElement(
    val title: String? = null,
    val titleColor: String? = null,
    val subtitle: String? = null,
    val subtitleColor: String? = null,
    val description: String? = null,
    val descriptionColor: String? = null,
    val headerImage: Illustration? = null,
    val illustration: Illustration? = null,
    val backgroundColor: String? = null,
    val deeplink: String? = null
) : Parcelable {

    /**
     * The block ends in Unit so the expression body matches writeToParcel's Unit return type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(titleColor)
        writeString(subtitle)
        writeString(subtitleColor)
        writeString(description)
        writeString(descriptionColor)
        // headerImage is a val of this class, so it smart-casts to non-null here. The 1/0 int
        // tells createFromParcel whether an Illustration follows.
        if (headerImage != null) {
            writeInt(1)
            headerImage.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        if (illustration != null) {
            writeInt(1)
            illustration.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        writeString(backgroundColor)
        writeString(deeplink)
        Unit
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PassElement> {

            // Any nonzero flag hands the parcel to Illustration.CREATOR, which must consume
            // exactly what Illustration.writeToParcel wrote, or the trailing strings are misread.
            override fun createFromParcel(parcel: Parcel): PassElement = with(parcel) {
                PassElement(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() != 0) Illustration.CREATOR.createFromParcel(parcel) else null,
                    if (readInt() != 0) Illustration.CREATOR.createFromParcel(parcel) else null,
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<PassElement?> = arrayOfNulls(size)
        }
    }
}
