/*
 * Holds the settings for a rating prompt: an active switch, minimum launch and navigation counts
 * for the first and later showings, and a maximum display count, all nullable and filled from JSON
 * by Gson. Each field is parceled as a presence int followed, when present, by its value, in
 * declaration order for both writing and reading.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IncentiveRatingPopinEntity(
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("initial_min_launch_count") val initialMinLaunchCount: Int? = null,
    @SerializedName("initial_min_nav_count") val initialMinNavCount: Int? = null,
    @SerializedName("next_min_launch_count") val nextMinLaunchCount: Int? = null,
    @SerializedName("next_min_nav_count") val nextMinNavCount: Int? = null,
    @SerializedName("max_display_count") val maxDisplayCount: Int? = null,
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        if(parcel.readInt()!=0) parcel.readInt()!=0 else null,
        if(parcel.readInt()!=0) parcel.readInt() else null,
        if(parcel.readInt()!=0) parcel.readInt() else null,
        if(parcel.readInt()!=0) parcel.readInt() else null,
        if(parcel.readInt()!=0) parcel.readInt() else null,
        if(parcel.readInt()!=0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing a lone 0 only for null keeps 0 a legal value: a count of 0 is written as 1, 0
        // and reads back as 0, not as null.
        if (active != null) { parcel.writeInt(1); parcel.writeInt(if (active) 1 else 0) } else  parcel.writeInt(0)
        if (initialMinLaunchCount != null) { parcel.writeInt(1); parcel.writeInt(initialMinLaunchCount) } else  parcel.writeInt(0)
        if (initialMinNavCount != null) { parcel.writeInt(1); parcel.writeInt(initialMinNavCount) } else  parcel.writeInt(0)
        if (nextMinLaunchCount != null) { parcel.writeInt(1); parcel.writeInt(nextMinLaunchCount) } else  parcel.writeInt(0)
        if (nextMinNavCount != null) { parcel.writeInt(1); parcel.writeInt(nextMinNavCount) } else  parcel.writeInt(0)
        if (maxDisplayCount != null) { parcel.writeInt(1); parcel.writeInt(maxDisplayCount) } else  parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncentiveRatingPopinEntity> {
        override fun createFromParcel(parcel: Parcel): IncentiveRatingPopinEntity {
            return IncentiveRatingPopinEntity(parcel)
        }

        override fun newArray(size: Int): Array<IncentiveRatingPopinEntity?> {
            return arrayOfNulls(size)
        }
    }

}
