/*
 * Carries an on/off flag with an optional serial, parcelled as an int followed by a string.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class AcpmConf(val active: Boolean, val serial: String? = null) : Parcelable {

  override fun describeContents(): Int {
      return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(if (active) 1 else 0)
      parcel.writeString(serial)
  }

  companion object CREATOR : Parcelable.Creator<AcpmConf> {
      /**
       * Reads in the same order writeToParcel writes (int, then string); any nonzero int counts as
       * active.
       */
      override fun createFromParcel(parcel: Parcel): AcpmConf = AcpmConf(parcel.readInt() != 0, parcel.readString())
      override fun newArray(size: Int) = arrayOfNulls<AcpmConf>(size)
  }
}
