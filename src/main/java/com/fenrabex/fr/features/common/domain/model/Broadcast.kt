/*
 * Holds a broadcast's provider, time window, duration and expiry, plus mutable rank and status,
 * and flattens it into a Parcel and back. writeToParcel and BroadcastCreator must handle the
 * fields in the same order, with a 0/1 int flag before each nullable provider, duration and rank.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Broadcast(
  val provider: Provider? = null,
  val start: Date? = null,
  val end: Date? = null,
  val duration: Int? = null,
  val expire: String? = null
) : Parcelable {
  /**
   * Declared in the body, so rank and status are left out of the data class's equals, hashCode,
   * toString and copy.
   */
  var rank: Int? = null
  var status: String? = null

  /**
   * Leaves duration and expire at their null defaults.
   */
  constructor(provider: Provider?, startDate: Date?, endDate: Date?, status: String?, rank: Int?) : this(provider, startDate, endDate) {
    this.rank = rank
    this.status = status
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    if (provider == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      provider.writeToParcel(
        out,
        flags
      )
    }
    out.writeSerializable(start)
    out.writeSerializable(end)
    if (duration == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(duration)
    }
    out.writeString(expire)
    // The local copy lets the mutable property be smart-cast to Int.
    val rank = rank
    if (rank == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(rank)
    }
    out.writeString(status)
  }

  class BroadcastCreator : Parcelable.Creator<Broadcast> {
    override fun createFromParcel(parcel: Parcel): Broadcast {
      // Named arguments run in written order, so the reads follow the write sequence; for example,
      // flag 1 then 90 gives duration 90.
      return Broadcast(
        provider = if (parcel.readInt() == 0) null else Provider.CREATOR.createFromParcel(parcel),
        start = parcel.readSerializable() as Date?, end = parcel.readSerializable() as Date?,
        duration = if (parcel.readInt() == 0) null else parcel.readInt(),
        expire = parcel.readString()
      ).apply {
        rank = if (parcel.readInt() == 0) null else parcel.readInt()
        status = parcel.readString()
      }
    }

    override fun newArray(size: Int): Array<Broadcast?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Broadcast> = BroadcastCreator()
  }
}
