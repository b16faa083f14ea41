/*
 * Holds a rubric as parsed from JSON through the Gson field names, turns it into the domain
 * Rubric, and carries it between Android components as a Parcelable. writeToParcel and
 * RubricParcelCreator must stay in lockstep. Each nullable object field is preceded by a 1/0
 * presence flag, and the element list also by its count. Fields are written and read in the same
 * order: metadata, introduction, elements, at, batch. Changing one side without the other shifts
 * every later read.
 */
package com.fenrabex.fr.features.rubric.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.core.conf.data.model.conf.AtConfEntity
import com.fenrabex.fr.core.conf.data.model.conf.BatchPageEntity
import com.fenrabex.fr.features.common.data.model.AbstractElementEntity
import com.fenrabex.fr.features.common.data.model.ElementEntity
import com.fenrabex.fr.features.common.data.model.MetaDataEntity
import com.fenrabex.fr.features.common.domain.model.MetaData
import com.fenrabex.fr.features.rubric.domain.model.Rubric

/**
 * [Rubric] Entity
 */
data class RubricEntity(
        @field:SerializedName("metadata") private val metadata: MetaDataEntity?,
        @field:SerializedName("introduction") private val introduction: String?,
        @field:SerializedName("elements") private val elements: ArrayList<AbstractElementEntity>?,
        @field:SerializedName("at") private val at: AtConfEntity?,
        @field:SerializedName("batch") private val batchPage: BatchPageEntity?
) : Parcelable {

    constructor() : this(null, null, null, null, null)

    /**
     * Convert object to [Rubric]
     *
     * @return [Rubric]
     */
    fun toRubric(withHtml: Boolean): Rubric {
        // Metadata is rebuilt from id, type and title only; element conversion goes to a fresh
        // ElementEntity, with withHtml passed through and the second flag fixed to false.
        return Rubric(
                metadata?.let { MetaData(it.id, it.type, it.title) },
                introduction,
                ElementEntity().collectElements(elements, false, withHtml),
                at?.toAtConf(),
                batchPage?.toBatchPage()
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes presence flag 1 followed by the metadata body, or 0 alone when null;
        // createFromParcel treats any non-zero flag as present.
        metadata?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        // Needs no presence flag because writeString and readString carry null themselves.
        dest.writeString(introduction)

        elements?.let {
            dest.writeInt(1)
            // The count lets the reader pre-size its list and know how many parcelables follow;
            // for example, three elements write 1, then 3, then three parcelables.
            dest.writeInt(it.size)
            it.forEach { abstractElementEntity ->
                dest.writeParcelable(abstractElementEntity, flags)
            }
        } ?: dest.writeInt(0)

        at?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        batchPage?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RubricEntity> = RubricParcelCreator()
    }

    private class RubricParcelCreator : Parcelable.Creator<RubricEntity> {
        override fun createFromParcel(source: Parcel): RubricEntity {
            val metadata = if (source.readInt() != 0) {
                MetaDataEntity.CREATOR.createFromParcel(source)
            } else null

            val intro = source.readString()

            val elements = if (source.readInt() != 0) {
                val size = source.readInt()
                val listOfElements = ArrayList<AbstractElementEntity>(size)
                repeat(size) {
                    // Uses this class's class loader so the concrete element classes recorded by
                    // writeParcelable can be resolved.
                    listOfElements.add(source.readParcelable<AbstractElementEntity>(RubricEntity::class.java.classLoader))
                }
                listOfElements
            } else null

            val atConfEntity = if (source.readInt() != 0) {
                AtConfEntity.CREATOR.createFromParcel(source)
            } else null

            val batchPage = if (source.readInt() != 0) {
                BatchPageEntity.CREATOR.createFromParcel(source)
            } else null

            return RubricEntity(
                    metadata,
                    intro,
                    elements,
                    atConfEntity,
                    batchPage
            )
        }

        override fun newArray(size: Int): Array<RubricEntity?> {
            return arrayOfNulls(size)
        }
    }
}
