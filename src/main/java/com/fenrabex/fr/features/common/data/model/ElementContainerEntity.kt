/*
 * Parcels the container by writing only its element, so the parcel layout is the same as
 * ElementEntity's own.
 */
package com.fenrabex.fr.features.common.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable container holding a single [ElementEntity]
 */
class ElementContainerEntity(
    @SerializedName("element")
    var element: ElementEntity)
    : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the element is written, and createFromParcel reads exactly those bytes back. Any
        // field added here needs a matching read there.
        element.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ElementContainerEntity> {
        override fun createFromParcel(parcel: Parcel): ElementContainerEntity {
            return ElementContainerEntity(parcelableCreator<ElementEntity>().createFromParcel(parcel))
        }

        /**
         * Array slots start as null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<ElementContainerEntity?> {
            return arrayOfNulls(size)
        }
    }
}
