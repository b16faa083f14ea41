/*
 * Holds a rubric's optional metadata, introduction text, untyped element list and two config
 * objects, and lets the whole value travel through an Android Parcel. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. Each nullable object or list is
 * preceded by an int flag, 1 for present and 0 for null.
 */
package com.fenrabex.fr.features.rubric.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.core.conf.domain.model.conf.AtConf
import com.fenrabex.fr.core.conf.domain.model.conf.BatchPage
import com.fenrabex.fr.features.common.domain.model.MetaData

data class Rubric(
    val metadata: MetaData? = null,
    val introduction: String? = null,
    val elements: List<Any>? = null,
    val at: AtConf? = null,
    val batchPage: BatchPage? = null
) : Parcelable {
    /**
     * A 0 flag makes the field null and consumes nothing more, so the next read starts on the
     * following field's data.
     */
    constructor(parcel: Parcel) : this(
        parcel.takeIf { it.readInt() != 0 }?.run { MetaData.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.takeIf { it.readInt() != 0 }?.run { ArrayList<Any>().apply { repeat(readInt()) { add(parcel.readValue(Any::class.java.classLoader)) } } },
        parcel.takeIf { it.readInt() != 0 }?.run { AtConf.CREATOR.createFromParcel(parcel) },
        parcel.takeIf { it.readInt() != 0 }?.run { BatchPage.CREATOR.createFromParcel(parcel) }                                                         ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (metadata != null) {
            parcel.writeInt(1)
            metadata.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(introduction)
        if (elements != null) {
            parcel.writeInt(1)
            parcel.writeInt(elements.size)
            // Each item goes through writeValue, so elements must be types Parcel can write;
            // anything else throws here.
            elements.forEach { parcel.writeValue(it) }
        } else {
            parcel.writeInt(0)
        }
        if (at != null) {
            parcel.writeInt(1)
            at.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (batchPage != null) {
            parcel.writeInt(1)
            batchPage.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Rubric> {
        override fun createFromParcel(parcel: Parcel): Rubric = Rubric(parcel)
        override fun newArray(size: Int): Array<Rubric?> = arrayOfNulls(size)
    }


    /**
     * Returns false when metadata is null, because a null title counts as null-or-blank. Returns
     * true only for a title with at least one non-whitespace character.
     */
    fun hasMetadataTitle() = !metadata?.title.isNullOrBlank()
}
