/*
 * Holds a replay link and its optional schedule as a Parcelable. writeToParcel emits the url
 * string, then a presence int and the Horaire, and ReplayCreator reads them back in that order.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable

public data class Replay(
    public var url: String? = null,
    public var horaire: Horaire? = null
) : Parcelable {
  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<Replay> = ReplayCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.url)
    // Copying the mutable property into a local lets the null check smart-cast it, which a var
    // property does not allow.
    val horaire = this.horaire
    if(horaire != null) {
      dest.writeInt(1)
      horaire.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }
  }

  public class ReplayCreator : Parcelable.Creator<Replay> {
    override fun createFromParcel(source: Parcel): Replay {
      val url: String? = source.readString()
      val horaire: Horaire?
      if(source.readInt() != 0) {
        horaire = Horaire.CREATOR.createFromParcel(source) as Horaire
      } else {
        horaire = null
      }

      return Replay(url, horaire)
    }

    override fun newArray(size: Int): Array<Replay?> = arrayOfNulls(size)
  }
}
