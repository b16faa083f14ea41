/*
 * Stores five optional yes/no selection flags as a Parcelable, written and read back in the fixed
 * order films, series, replayDuJour, plateauTele, documentaires. Each flag is a presence int plus,
 * when set, a 1 or 0 value, and SelectionCreator mirrors that layout one int at a time.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable

public data class Selection(
    public var films: Boolean? = null,
    public var series: Boolean? = null,
    public var replayDuJour: Boolean? = null,
    public var plateauTele: Boolean? = null,
    public var documentaires: Boolean? = null
) : Parcelable {
  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<Selection> = SelectionCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Local copies allow smart casts on the var properties. Example: films = true with the rest
    // null writes 1, 1, 0, 0, 0, 0, six ints in all.
    val films = this.films
    if(films != null) {
      dest.writeInt(1)
      dest.writeInt(if (films) 1 else 0)
    } else {
      dest.writeInt(0)
    }

    val series = this.series
    if(series != null) {
      dest.writeInt(1)
      dest.writeInt(if (series) 1 else 0)
    } else {
      dest.writeInt(0)
    }

    val replayDuJour = this.replayDuJour
    if(replayDuJour != null) {
      dest.writeInt(1)
      dest.writeInt(if (replayDuJour) 1 else 0)
    } else {
      dest.writeInt(0)
    }

    val plateauTele = this.plateauTele
    if(plateauTele != null) {
      dest.writeInt(1)
      dest.writeInt(if (plateauTele) 1 else 0)
    } else {
      dest.writeInt(0)
    }

    val documentaires = this.documentaires
    if(documentaires != null) {
      dest.writeInt(1)
      dest.writeInt(if (documentaires) 1 else 0)
    } else {
      dest.writeInt(0)
    }
  }

  public class SelectionCreator : Parcelable.Creator<Selection> {
    /**
     * Each presence int decides whether a value int follows. Skipping or adding a read here
     * misaligns every later flag and whatever the enclosing parcel holds after this object.
     */
    override fun createFromParcel(source: Parcel): Selection {
      val films: Boolean?
      if(source.readInt() != 0) {
        films = source.readInt() != 0
      } else {
        films = null
      }

      val series: Boolean?
      if(source.readInt() != 0) {
        series = source.readInt() != 0
      } else {
        series = null
      }

      val replayDuJour: Boolean?
      if(source.readInt() != 0) {
        replayDuJour = source.readInt() != 0
      } else {
        replayDuJour = null
      }

      val plateauTele: Boolean?
      if(source.readInt() != 0) {
        plateauTele = source.readInt() != 0
      } else {
        plateauTele = null
      }

      val documentaires: Boolean?
      if(source.readInt() != 0) {
        documentaires = source.readInt() != 0
      } else {
        documentaires = null
      }

      return Selection(films, series, replayDuJour, plateauTele, documentaires)
    }

    /**
     * Supplies typed arrays whose slots start null.
     */
    override fun newArray(size: Int): Array<Selection?> = arrayOfNulls(size)
  }
}
