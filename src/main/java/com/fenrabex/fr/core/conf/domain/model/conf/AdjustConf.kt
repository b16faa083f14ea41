/*
 * Wraps a single active flag as a Parcelable, stored in the parcel as one int.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class AdjustConf(val active: Boolean) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (active) 1 else 0)
	}

	override fun describeContents() = 0

	companion object CREATOR : Parcelable.Creator<AdjustConf> {
		/**
		 * writeToParcel stores true as 1 and false as 0; any nonzero int read back gives active
		 * true.
		 */
		override fun createFromParcel(parcel: Parcel) = AdjustConf(parcel.readInt() != 0)
		override fun newArray(size: Int) = arrayOfNulls<AdjustConf>(size)
	}
}
