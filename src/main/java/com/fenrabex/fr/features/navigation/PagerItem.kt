/*
 * Carries a pager entry's type, id, title and optional stream filter through an Android Parcel.
 * writeToParcel and CREATOR must handle the fields in the same order: type, then id, then title,
 * then filter.
 */
package com.fenrabex.fr.features.navigation

import android.os.Parcel
import android.os.Parcelable
import fr.torralio.foundation.filters.StreamFilter

open class PagerItem(
    open val type: PagerType,
    open val id: String,
    open val title: String,
    open val parsingFilter: StreamFilter?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        type.writeToParcel(out, flags)
        out.writeString(id)
        out.writeString(title)
        out.writeParcelable(parsingFilter, flags)
    }

    // Parcelable companion object
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PagerItem> {
            override fun createFromParcel(source: Parcel): PagerItem {
                // Always builds a base PagerItem. id and title are read with !!, so a null string
                // in the parcel throws, and the filter is loaded with this class's class loader.
                return PagerItem(
                    type = PagerType.CREATOR.createFromParcel(source),
                    id = source.readString()!!,
                    title = source.readString()!!,
                    parsingFilter = source.readParcelable<StreamFilter>(PagerItem::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PagerItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
