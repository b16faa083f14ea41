/*
 * Holds one rubric's display state and flattens it to and from an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in exactly that
 * order, so the two must change together. Each nullable object field is preceded by a 1 or 0
 * presence int.
 */
package com.fenrabex.fr.features.rubric.presentation.home

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.core.conf.domain.model.conf.RubricConf
import com.fenrabex.fr.features.common.domain.model.MetaData

data class RubricModelView(
    val index: Int = 0,
    val rubric: RubricConf = RubricConf(),
    val state: RubricState? = RubricState.EMPTY,
    val subscriber: Boolean = false,
    val rubricType : RubricHeaderItem = RubricHeaderItem.NORMAL,
    val metadata: MetaData? = null,
    val introduction: String? = null,
    val elements: List<Parcelable>? = null,
    val error: String? = null,
    val refreshed : Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the same sequence writeToParcel wrote them; any mismatch shifts every
     * later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        RubricConf.CREATOR.createFromParcel(parcel) as RubricConf,
        parcel.readInt().takeIf { it != 0 }?.let { RubricState.valueOf(parcel.readString()!!) },
        parcel.readInt() != 0,
        RubricHeaderItem.valueOf(parcel.readString()!!),
        parcel.readInt().takeIf { it != 0 }?.let { MetaData.CREATOR.createFromParcel(parcel) as MetaData },
        parcel.readString(),
        parcel.readInt()
            .takeIf { it != 0 }
            ?.let {
                // The count comes after the presence flag, so a written empty list reads back as
                // an empty list, not null.
                val size = parcel.readInt()
                mutableListOf<Parcelable>().apply {
                    for (i in 0 until size) {
                        // Each element is rebuilt with this class's loader and must be non-null.
                        add(parcel.readParcelable(RubricModelView::class.java.classLoader)!!)
                    }
                }
            },
        parcel.readString(),
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // The rubric has no presence flag because the field is non-nullable and always written.
        this.rubric.writeToParcel(parcel, 0)
        state?.let {
            parcel.writeInt(1)
            parcel.writeString(state.name)
        } ?: parcel.writeInt(0)
        // Booleans travel as ints, 1 for true and 0 for false.
        parcel.writeInt(if(subscriber) 1 else 0)
        parcel.writeString(rubricType.name)
        metadata?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(introduction)
        // For example, two elements write 1, 2, and then the two parcelables, while null writes
        // only 0.
        elements?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { element ->
                parcel.writeParcelable(element, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(error)
        parcel.writeInt(if(refreshed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RubricModelView> {
        override fun createFromParcel(parcel: Parcel): RubricModelView {
            return RubricModelView(parcel)
        }

        override fun newArray(size: Int): Array<RubricModelView?> {
            return arrayOfNulls(size)
        }
    }
}
