/*
 * Wraps an optional list of ChaineProgrammesContainer entries so that a whole guide can be passed
 * as a Parcelable, handing the encoding of each entry to that entry's own writeToParcel and
 * CREATOR.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable

class Guide(
        var chaineProgrammesContainers: List<ChaineProgrammesContainer>? = mutableListOf<ChaineProgrammesContainer>()
): Parcelable {

    /**
     * Mirrors writeToParcel: a 0 marker gives null, and any other marker is followed by a count
     * and then that many entries. An empty list round-trips as an empty list, not as null, and the
     * result is always a MutableList.
     */
    constructor(inParcel: Parcel): this(

          chaineProgrammesContainers =  if(inParcel.readInt() != 0) {
              val size = inParcel.readInt()
              MutableList(size) {
                  ChaineProgrammesContainer.CREATOR.createFromParcel(inParcel) as ChaineProgrammesContainer
              }
          } else null
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied into a local val because smart casts do not apply to a mutable property.
        val containers = chaineProgrammesContainers
        if (containers != null) {
            parcel.writeInt(1)
            parcel.writeInt(containers.size)
            containers.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is Guide) {
                if (chaineProgrammesContainers != other.chaineProgrammesContainers) return false
                return true
            }

            return false
        }
        return true
    }

    /**
     * A null list hashes to 0; otherwise the List hash depends on each entry's hashCode and on
     * their order.
     */
    override fun hashCode(): Int {
        var result = chaineProgrammesContainers.hashCode()
        return result
    }

    override fun toString(): String {
        return "Guide(chaineProgrammesContainers=$chaineProgrammesContainers)"
    }

    companion object CREATOR : Parcelable.Creator<Guide> {
        override fun createFromParcel(parcel: Parcel): Guide {
            return Guide(parcel)
        }

        override fun newArray(size: Int): Array<Guide?> {
            return arrayOfNulls<Guide?>(size)
        }
    }
}
