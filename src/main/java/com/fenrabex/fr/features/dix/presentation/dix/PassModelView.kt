/*
 * Carries the text, colors, image URLs and deeplink for one view item, and flattens it into a
 * Parcel and back. Strings are written directly, each nullable Int as a presence flag with an
 * optional value, and the Uri with writeParcelable; PassModelViewCreator reads them back in the
 * same order. Being a data class, its equals, hashCode and copy come from the ten constructor
 * properties.
 */
package com.fenrabex.fr.features.dix.presentation.dix

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PassModelView(
        val title: String?,
        val titleColor: Int?,
        val subtitle: String?,
        val subtitleColor: Int?,
        val description: String?,
        val descriptionColor: Int?,
        val headerImageUrl: String?,
        val illustrationUrl: String?,
        val backgroundColor: Int?,
        val deeplink: Uri?
) : Parcelable {
    // region Parcelable
    constructor() : this(null, null, null, null, null, null, null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a presence flag (1 or 0) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        if (titleColor != null) {
            writeInt(1)
            writeInt(titleColor)
        } else {
            writeInt(0)
        }
        writeString(subtitle)
        if (subtitleColor != null) {
            writeInt(1)
            writeInt(subtitleColor)
        } else {
            writeInt(0)
        }
        writeString(description)
        if (descriptionColor != null) {
            writeInt(1)
            writeInt(descriptionColor)
        } else {
            writeInt(0)
        }
        writeString(headerImageUrl)
        writeString(illustrationUrl)
        if (backgroundColor != null) {
            writeInt(1)
            writeInt(backgroundColor)
        } else {
            writeInt(0)
        }
        // writeParcelable also accepts a null deeplink, and readParcelable then returns null for
        // it.
        parcel.writeParcelable(deeplink, flags)
    }

    companion object {
        @JvmField
        val CREATOR = PassModelViewCreator()
    }

    class PassModelViewCreator : Parcelable.Creator<PassModelView> {
        override fun createFromParcel(parcel: Parcel): PassModelView {
            return with(parcel) {
                // Kotlin evaluates these arguments left to right, which keeps each read aligned
                // with the write order; for example a null titleColor wrote a lone 0, so the flag
                // read yields null and the next readString takes subtitle.
                PassModelView(
                        readString(),
                        if (readInt() != 0) readInt() else null,
                        readString(),
                        if (readInt() != 0) readInt() else null,
                        readString(),
                        if (readInt() != 0) readInt() else null,
                        readString(),
                        readString(),
                        if (readInt() != 0) readInt() else null,
                        parcel.readParcelable<Uri>(PassModelView::class.java.classLoader)
                )
            }
        }

        override fun newArray(size: Int): Array<PassModelView?> {
            return arrayOfNulls(size)
        }

    }
    // endregion

}
