/*
 * Describes one ad placement, with its key, optional site, page and format ids, keywords, load
 * state and debug id, and parcels it by hand. Each nullable number or flag is guarded by a 1 or 0
 * presence int, and the creator reads everything back in exactly the write order.
 */
package fr.torralio.advertising.smart.data.model

import android.os.Parcel
import android.os.Parcelable

data class RallaTroLayout(
    val key: String,
    val siteId: Long?,
    val pageId:Long?,
    val formatId: Long?,
    val keywords: String,
    var loaded: Boolean?,
    val debugId: String?
) : Parcelable {

    /** Whether the banner is shown (the old guide lists switch it with the ads). */
    var isVisible: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * isVisible is a body property, not a constructor one, so it is not written here and a rebuilt
     * instance starts at false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // A siteId of 42 writes 1 then 42L, while null writes a single 0.
        siteId?.let {
            parcel.writeInt(1)
            parcel.writeLong(siteId)
        } ?: parcel.writeInt(0)
        pageId?.let {
            parcel.writeInt(1)
            parcel.writeLong(pageId)
        } ?: parcel.writeInt(0)
        formatId?.let {
            parcel.writeInt(1)
            parcel.writeLong(formatId)
        } ?: parcel.writeInt(0)

        parcel.writeString(keywords)

        // loaded costs two ints, presence then value, so false writes 1 then 0 and null writes
        // only 0.
        loaded?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(debugId)
    }

    class RallaTroLayoutCreator : Parcelable.Creator<RallaTroLayout> {
        override fun createFromParcel(`in`: Parcel): RallaTroLayout {
            return RallaTroLayout(
                `in`.readString()!!,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                `in`.readString()!!,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<RallaTroLayout?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = RallaTroLayoutCreator()
    }
}
