/*
 * Carries an offers block, a title, a subtitle and a checklist of strings, filled by Gson from
 * JSON and flattened into an Android Parcel. The nested offers object is guarded by an int
 * presence flag, while the strings and the list rely on the Parcel's own null handling.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubscriptionEntity(
    @SerializedName("offers") val offers: OffersEntity? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("checklist") val checkList: List<String>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SubscriptionEntity> {
        override fun createFromParcel(parcel: Parcel): SubscriptionEntity = SubscriptionEntity(
            if (parcel.readInt() != 0) OffersEntity.CREATOR.createFromParcel(parcel) as OffersEntity else null,
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<SubscriptionEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 followed by the nested fields, or 0 alone; createFromParcel reads this int
        // first and treats any non-zero value as present.
        if (offers != null) {
            parcel.writeInt(1)
            offers.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeStringList(checkList)
    }
}
