/*
 * Describes version rules from JSON: a target number, lists of deprecated and discontinued
 * versions, and a deprecated timeout, all optional. The class moves these values through an
 * Android Parcel.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VersionsEntity(
    @SerializedName("target") val target: Int? = null,
    @SerializedName("deprecated_versions") val deprecated: List<String>? = null,
    @SerializedName("deprecated_timeout") val deprecatedTimeout: Long? = null,
    @SerializedName("discontinued_versions") val discontinued: List<String>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VersionsEntity> {
        /**
         * Nullable primitives need an explicit flag, where 0 means null and any non-zero value
         * means the value follows. Lists need no flag, since a null list reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): VersionsEntity = VersionsEntity(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.createStringArrayList(),
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<VersionsEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, target 5 with deprecatedTimeout null writes 1, 5, the deprecated list, 0,
        // then the discontinued list.
        if (target != null) {
            parcel.writeInt(1)
            parcel.writeInt(target)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(deprecated)
        if (deprecatedTimeout != null) {
            parcel.writeInt(1)
            parcel.writeLong(deprecatedTimeout)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(discontinued)
    }
}
