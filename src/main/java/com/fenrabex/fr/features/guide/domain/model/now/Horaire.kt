/*
 * Stores a programme's start (debut) and end (fin) dates and parcels them with Java serialization.
 * It also tells whether the slot is airing by measuring both dates against the current clock.
 */
package com.fenrabex.fr.features.guide.domain.model.now

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class Horaire(
        var debut: Date? = null,
        var fin: Date? = null
): Parcelable {

    /** Milliseconds from [start] to [end]; 0 when either is null or [end] is before [start]. */
    fun elapsedMillis(start: Date?, end: Date?): Long {
        var result: Long = 0
        if (start != null && end != null) {
            val temp = end.time - start.time

            if (temp >= 0) result = temp
        }
        return result
    }

    /**
     * True only when now is strictly before fin and strictly after debut, because elapsedMillis
     * turns negative spans and null dates into 0. For example, with debut 20:00, fin 21:00 and now
     * 20:15, the remaining time is 2,700,000 ms and the elapsed time is 900,000 ms, so the result
     * is true. At 19:50 the elapsed span clamps to 0, so the result is false, and a null fin
     * always gives false.
     */
    fun isInProgress(): Boolean {
        val debutReste = elapsedMillis(Date(), fin).toFloat()
        val debutDepuis = elapsedMillis(debut, Date()).toFloat()
        return debutReste > 0f && debutDepuis != 0f
    }

    constructor(inParcel: Parcel): this(
            debut = inParcel.readSerializable() as Date?,
            fin = inParcel.readSerializable() as Date?
    )

    override fun describeContents(): Int = 0

    /**
     * writeSerializable accepts null, and the constructor reads the two dates back in this same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(debut)
        parcel.writeSerializable(fin)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is Horaire) {
                if (debut != other.debut) return false
                if (fin != other.fin) return false

                return true
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = debut.hashCode()
        result = 31 * result + fin.hashCode()
        return result
    }

    override fun toString(): String {
        return "Horaire(debut=$debut, fin=$fin)"
    }

    companion object CREATOR : Parcelable.Creator<Horaire> {
        override fun createFromParcel(parcel: Parcel): Horaire {
            return Horaire(parcel)
        }

        override fun newArray(size: Int): Array<Horaire?> {
            return arrayOfNulls(size)
        }
    }
}
