/*
 * Pairs a program id with an optional code and streaming URL and moves them through an Android
 * Parcel, writing the Long first and then the two strings.
 */
package com.fenrabex.fr.features.guide.domain.model.video

import android.os.Parcel
import android.os.Parcelable

data class Trailer(
    val idProgram: Long = 0,
    val code: String? = null,
    val urlStreaming: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(idProgram)
        parcel.writeString(code)
        parcel.writeString(urlStreaming)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Trailer> {
        override fun createFromParcel(`in`: Parcel): Trailer {
            // Reads must follow the write order: the Long before both strings, and code before
            // urlStreaming.
            return Trailer(
                `in`.readLong(),
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<Trailer?> {
            return arrayOfNulls(size)
        }
    }
}
