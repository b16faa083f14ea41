/*
 * Holds optional values that Gson reads from "active", "version", "display_timeout" and
 * "categories_ids", and round-trips them through a Parcel. Each field is written as a presence
 * int, followed by its value only when that value is non-null. CmpCreator reads the fields in the
 * same order, so both sides must change together. The constructor has no defaults, so every
 * argument must be passed.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CmpEntity(
    @SerializedName("active") val active: Boolean?,
    @SerializedName("version") val version: Int?,
    @SerializedName("display_timeout") val displayTimeout: Long?,
    @SerializedName("categories_ids") val categoriesIds: Map<String, Int>?)
    : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Boolean takes up to two ints: null writes 0, false writes 1, 0 and true writes 1, 1.
        if (active != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0) } else {
            parcel.writeInt(0)
        }

        if (version != null) {
            parcel.writeInt(1)
            parcel.writeInt(version)
        } else {
            parcel.writeInt(0)
        }

        // Only the presence flag is an int here. The value itself is a long, so the reader must
        // call readLong to stay aligned with the rest of the parcel.
        if (displayTimeout != null) {
            parcel.writeInt(1)
            parcel.writeLong(displayTimeout)
        } else {
            parcel.writeInt(0)
        }

        if (categoriesIds != null) {
            parcel.writeInt(1)
            // The map is laid out as its size followed by key, value pairs, so {"a"=2} gives 1, 1,
            // "a", 2.
            parcel.writeInt(categoriesIds.size)
            categoriesIds.forEach { categoryId ->
                parcel.writeString(categoryId.key)
                parcel.writeInt(categoryId.value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class CmpCreator : Parcelable.Creator<CmpEntity> {
        override fun createFromParcel(`in`: Parcel): CmpEntity {
            val active : Boolean? = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
            val version : Int? = if (`in`.readInt() != 0) `in`.readInt() else null
            val displayTimeout : Long? = if (`in`.readInt() != 0) `in`.readLong() else null
            val categoriesIds : Map<String, Int>? = if (`in`.readInt() != 0) {
                val categoriesIdsSize = `in`.readInt()
                // keys are taken as read, including null ones
                val map = LinkedHashMap<String?, Int>(categoriesIdsSize)
                for (i in 0 until categoriesIdsSize) {
                    // A LinkedHashMap keeps the pairs in the order they were written. A key that
                    // appears twice in the parcel keeps only its last value.
                    map[`in`.readString()] = `in`.readInt()
                }
                map as Map<String, Int>
            } else {
                null
            }

            return CmpEntity(active = active, version = version,
                displayTimeout = displayTimeout, categoriesIds = categoriesIds)
        }

        override fun newArray(size: Int) = arrayOfNulls<CmpEntity>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CmpEntity> = CmpCreator()
    }

}
