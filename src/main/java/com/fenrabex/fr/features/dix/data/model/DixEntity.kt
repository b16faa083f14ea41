/*
 * Holds a page as parsed by Gson from JSON fields, converts it into the domain Dix, and carries it
 * through Android Parcels. toDix maps each nested entity to its domain form, keeps a null nested
 * entity null, and hands the element list to ElementEntity.collectElements. writeToParcel and
 * DixEntityCreator.createFromParcel must use the same field order and presence flags, because a
 * Parcel is read back strictly in the sequence it was written. equals and hashCode cover the same
 * seven fields, so two equal entities also hash alike.
 */
package com.fenrabex.fr.features.dix.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenrabex.fr.core.conf.data.model.conf.AtConfEntity
import com.fenrabex.fr.core.conf.data.model.conf.BatchPageEntity
import com.fenrabex.fr.features.common.data.model.AbstractElementEntity
import com.fenrabex.fr.features.common.data.model.ElementEntity
import com.fenrabex.fr.features.common.data.model.MetaDataEntity
import com.fenrabex.fr.features.common.domain.model.MetaData
import com.fenrabex.fr.features.dix.domain.model.Dix

import java.text.ParseException

class DixEntity(
        @SerializedName("metadata")
        val metadata: MetaDataEntity?,

        @SerializedName("title")
        val title: String?,

        @SerializedName("introduction")
        val introduction: String?,

        @SerializedName("date")
        val date: String?,

        @SerializedName("elements")
        val elements: ArrayList<AbstractElementEntity>?,

        @SerializedName("at")
        val at: AtConfEntity?,

        @SerializedName("batch")
        val batchPage: BatchPageEntity?
) : Parcelable {

    @Throws(ParseException::class)
    fun toDix(withHtml: Boolean): Dix {
        return Dix(
                metadata?.let {
                    // Only pageId, author and publicationDate are copied from MetaDataEntity into
                    // the domain MetaData.
                    MetaData(
                            it.pageId,
                            it.author,
                            it.publicationDate
                    )
                },
                title,
                introduction,
                date,
                ElementEntity().collectElements(elements, true, withHtml),
                at?.toAtConf(),
                batchPage?.toBatchPage()
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DixEntity) return false

        if (metadata != other.metadata) return false
        if (title != other.title) return false
        if (introduction != other.introduction) return false
        if (date != other.date) return false
        // ArrayList equality compares the lists pairwise in order, so the result depends on each
        // AbstractElementEntity's own equals.
        if (elements != other.elements) return false
        if (at != other.at) return false
        if (batchPage != other.batchPage) return false

        return true
    }

    override fun hashCode(): Int {
        // be careful about the nullity
        var result = metadata?.hashCode() ?: 0
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0; for an entity with only title set, the result is title.hashCode() times
        // 31 to the fifth power, wrapping on Int overflow, and an all-null entity hashes to 0.
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (introduction?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (elements?.hashCode() ?: 0)
        result = 31 * result + (at?.hashCode() ?: 0)
        result = 31 * result + (batchPage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DixEntity(metadata=$metadata, title=$title, introduction=$introduction, date=$date, elements=$elements, at=$at, batchPage=$batchPage)"
    }

    // region Parcelable
    constructor() : this(null, null, null, null, null, null, null)

    // Each nullable value is preceded by a presence flag (1 or 0)
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (metadata != null) {
            writeInt(1)
            metadata.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(title)
        writeString(introduction)
        writeString(date)
        // The list is written as flag, count, then each element with its class name via
        // writeParcelable; two elements give 1, 2, element, element, while a null list writes a
        // lone 0.
        if (elements != null) {
            writeInt(1)
            writeInt(elements.size)
            for (element in elements) {
                writeParcelable(element, flags)
            }
        } else {
            writeInt(0)
        }
        if (at != null) {
            writeInt(1)
            at.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (batchPage != null) {
            writeInt(1)
            batchPage.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = DixEntityCreator()
    }

    class DixEntityCreator : Parcelable.Creator<DixEntity> {
        override fun createFromParcel(parcel: Parcel): DixEntity = with(parcel) {
            // Reads mirror the write order exactly; a 0 flag means no nested data follows, so the
            // next read moves straight on to the next field.
            val metadata = if (readInt() != 0) MetaDataEntity.CREATOR.createFromParcel(this) as MetaDataEntity else null
            val title = readString()
            val introduction = readString()
            val date = readString()
            val elements = if (readInt() != 0) {
                var size = readInt()
                val list = ArrayList<AbstractElementEntity>(size)
                // Counts size down to zero, reading one parcelable per step with this class's
                // class loader, which is used to load the concrete element class named in the
                // Parcel.
                while (size != 0) {
                    list.add(readParcelable<AbstractElementEntity>(DixEntity::class.java.classLoader) as AbstractElementEntity)
                    size--
                }
                list
            } else {
                null
            }
            val at = if (readInt() != 0) AtConfEntity.CREATOR.createFromParcel(this) as AtConfEntity else null
            val batchPage = if (readInt() != 0) BatchPageEntity.CREATOR.createFromParcel(this) as BatchPageEntity else null
            DixEntity(
                    metadata,
                    title,
                    introduction,
                    date,
                    elements,
                    at,
                    batchPage
            )
        }

        override fun newArray(size: Int): Array<DixEntity?> = arrayOfNulls(size)
    }
    // endregion
}
