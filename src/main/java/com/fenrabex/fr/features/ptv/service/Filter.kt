/*
 * Holds rating and type selections plus an on/off flag, and flattens them into an Android Parcel
 * and back. writeToParcel writes each list as a count followed by its items, then isActive as 0 or
 * 1. Creator reads the same fields in the same order, so the two must change together.
 */
package com.fenrabex.fr.features.ptv.service

import android.os.Parcel
import android.os.Parcelable
import app.rating.CritiqueRating

data class Filter(
    val notes: List<CritiqueRating>,
    val types: List<Type>,
    var isActive: Boolean
) : Parcelable {

    /**
     * True when both lists are empty, whatever isActive holds.
     */
    val isDefault get() = notes.isEmpty() && types.isEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        out.writeInt(notes.size)
        for (note in notes) {
            out.writeString(note.name)
        }

        out.writeInt(types.size)
        for (type in types) {
            out.writeValue(type)
        }

        out.writeInt(if (isActive) 1 else 0)
    }

    class Creator : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter = parcel.run {
            val notesSize = parcel.readInt()
            val notesList = ArrayList<CritiqueRating>(notesSize).apply {
                repeat(notesSize) {
                    // Ratings travel as enum names, so valueOf fails on a name that CritiqueRating
                    // lacks, and a null string fails at the !!.
                    add(CritiqueRating.valueOf(parcel.readString()!!))
                }
            }

            // Values are stored as read, without type check
            val typesSize = parcel.readInt()
            val typesList = ArrayList<Any?>(typesSize).apply {
                repeat(typesSize) {
                    add(parcel.readValue(Filter::class.java.classLoader))
                }
            }

            val isActive = parcel.readInt() != 0

            @Suppress("UNCHECKED_CAST")
            Filter(notesList, typesList as List<Type>, isActive)
        }

        override fun newArray(size: Int) = arrayOfNulls<Filter?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = Creator()
    }
}
