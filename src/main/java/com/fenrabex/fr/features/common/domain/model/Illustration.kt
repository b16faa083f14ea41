/*
 * Parcels an illustration's template, properties, sizes and url in one fixed order.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/** An illustration of an element: its URL template, properties and sizes (the domain side of IllustrationEntity). */
data class Illustration(
    val template: String? = null,
    val properties: Map<String, Any?>? = null,
    val styles: List<IllustrationStyle>? = null,
    val url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(template)
        // The properties map goes through writeValue, so its values must be types
        // Parcel.writeValue accepts. The reader casts it back unchecked.
        parcel.writeValue(properties)
        // Styles are written as a 1 or 0 null flag, then the count, then each style inline. For
        // example, two styles give 1, 2, style, style. createFromParcel reads the flag and then
        // builds the list with IllustrationStyle.createFromParcel, so both sides must keep this
        // order.
        if (styles != null) {
            parcel.writeInt(1)
            parcel.writeInt(styles.size)
            styles.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Illustration> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Illustration = Illustration(
            parcel.readString(),
            parcel.readValue(Illustration::class.java.classLoader) as Map<String, Any?>?,
            if (parcel.readInt() != 0) List(parcel.readInt()) { IllustrationStyle.createFromParcel(parcel) } else null,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Illustration?> = arrayOfNulls(size)
    }
}
