/*
 * Parcels the default subscription offer: nine nullable strings and one map, written and read back
 * in the same fixed order. The map uses writeSerializable, so it is rebuilt through Java
 * serialization and then cast back unchecked to HashMap<String, String>.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

/** The default subscription offer of the conf (the domain side of DefaultEntity): its texts and parameters. */
data class Default(
    val productId: String? = null,
    val subscriptionTitle: String? = null,
    val subscriptionSubtitle: String? = null,
    val subscriptionButton: String? = null,
    val reviewPaywallButton: String? = null,
    val settingsButton: String? = null,
    val defaultParameters: HashMap<String, String>? = null,
    val offerTitle: String? = null,
    val offerSubtitle: String? = null,
    val buttonTitle: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each field keeps its constructor position. Moving or adding one means changing
     * createFromParcel at the same spot, or every later string is read into the wrong property
     * with no error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(subscriptionTitle)
        parcel.writeString(subscriptionSubtitle)
        parcel.writeString(subscriptionButton)
        parcel.writeString(reviewPaywallButton)
        parcel.writeString(settingsButton)
        // Only a HashMap, and therefore a Serializable, is accepted here, which is why the
        // property is typed HashMap rather than Map.
        parcel.writeSerializable(defaultParameters)
        parcel.writeString(offerTitle)
        parcel.writeString(offerSubtitle)
        parcel.writeString(buttonTitle)
    }

    companion object CREATOR : Parcelable.Creator<Default> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Default = Default(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as HashMap<String, String>?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
    }
}
