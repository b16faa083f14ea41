/*
 * Holds a set of optional descriptive fields and flattens them to and from an Android Parcel.
 * writeToParcel and createFromParcel must walk the fields in one fixed order, with a presence int
 * before each nullable Boolean or Int. Any change to one side must be mirrored in the other.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Metadata(
    val type: String? = null,
    val platform: String? = null,
    val premium: Boolean? = null,
    val date: Date? = null,
    val hash: String? = null,
    val successInterval: Int? = 0,
    val failureInterval: Int? = 0,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(type)
            writeString(platform)
            // Nullable values are preceded by a 1/0 presence flag
            if (premium != null) {
                writeInt(1)
                // For example, premium = false is stored as 1 then 0, while a null premium is
                // stored as a single 0.
                writeInt(if (premium) 1 else 0)
            } else {
                writeInt(0)
            }
            // Parcel has no dedicated Date writer, so the possibly null date goes through Java
            // serialization and is cast back with as Date? on read.
            writeSerializable(date)
            writeString(hash)
            if (successInterval != null) {
                writeInt(1)
                writeInt(successInterval)
            } else {
                writeInt(0)
            }
            if (failureInterval != null) {
                writeInt(1)
                writeInt(failureInterval)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Metadata> {
        override fun createFromParcel(parcel: Parcel): Metadata {
            return parcel.run {
                // Named arguments are evaluated in the order written, which keeps these reads in
                // step with writeToParcel. A null interval comes back as null, not the constructor
                // default of 0.
                Metadata(
                    type = readString(),
                    platform = readString(),
                    premium = if (readInt() != 0) readInt() != 0 else null,
                    date = readSerializable() as Date?,
                    hash = readString(),
                    successInterval = if (readInt() != 0) readInt() else null,
                    failureInterval = if (readInt() != 0) readInt() else null,
                )
            }
        }

        override fun newArray(size: Int): kotlin.Array<Metadata?> = arrayOfNulls(size)
    }
}
