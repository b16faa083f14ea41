/*
 * Wraps an optional FenrabexMagazine so it can be passed through an Android Parcel, written as a
 * presence flag followed by the magazine's own fields.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class AppsInfos(
        val fenrabexMagazine: FenrabexMagazine? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // The magazine is preceded by a presence flag (1 or 0)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        fenrabexMagazine?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<AppsInfos> {
        /**
         * A nonzero flag means the magazine's fields follow directly, so they are read with
         * FenrabexMagazine.CREATOR rather than readParcelable.
         */
        override fun createFromParcel(source: Parcel): AppsInfos = AppsInfos(
                if (source.readInt() != 0) FenrabexMagazine.CREATOR.createFromParcel(source) as FenrabexMagazine else null
        )

        override fun newArray(size: Int): Array<AppsInfos?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsInfos> = Creator()
    }
}
