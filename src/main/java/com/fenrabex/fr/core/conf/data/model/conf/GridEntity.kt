/*
 * Groups one grid tab's title with four optional nested blocks, channels, filters, rallatro and
 * outbrain, that Gson parses from JSON. When parceled, the title is written first. Each nested
 * block then follows as a 1 and that block's own fields, or as a lone 0 when it is null, and the
 * constructor reads them back in the same order.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GridEntity(
    @SerializedName("tab_title") val tabTitle: String? = null,
    @SerializedName("channels") val channels: ChannelsEntity? = null,
    @SerializedName("filters") val filters: FiltersEntity? = null,
    @SerializedName("rallatro") val rallaTro: RallaTroGridEntity? = null,
    @SerializedName("outbrain") val outbrain: OutbrainGridEntity? = null,
) : Parcelable {

    /**
     * Each nested creator continues from the current Parcel position, so the reads must run
     * channels, filters, rallatro, outbrain to match writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt()==0) null else ChannelsEntity.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()==0) null else FiltersEntity.createFromParcel(parcel),
        if (parcel.readInt()==0) null else RallaTroGridEntity.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()==0) null else OutbrainGridEntity.createFromParcel(parcel),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabTitle)
        // Nested blocks are written inline with flags 0 rather than through writeParcelable, so no
        // class name precedes them and the reader tells each type apart only by its position.
        channels?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        filters?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        rallaTro?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        outbrain?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GridEntity> {
        override fun createFromParcel(parcel: Parcel): GridEntity {
            return GridEntity(parcel)
        }

        override fun newArray(size: Int): Array<GridEntity?> {
            return arrayOfNulls(size)
        }
    }

}
