/*
 * Holds an on/off switch, an optional nested AtInternetConfiguration and an optional list of
 * strings. All three are written to and read from a Parcel in one fixed order.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class AtInternetConf(
    //region Attributes
    val active: Boolean,
    val configuration: AtInternetConfiguration? = null,
    val exemptIncludeBuffer: List<String>? = null
    //endregion
) : Parcelable {
    //region Parcelable
    override fun writeToParcel(writeTo: Parcel, flag: Int) {

        // The Boolean is stored as int 1 or 0 and read back as true when nonzero.
        writeTo.writeInt(if (active) 1 else 0)
        if (configuration != null) {
            writeTo.writeInt(1)
            // The nested object writes its fields inline after the presence flag; the reader calls
            // AtInternetConfiguration.CREATOR directly, so no class name is stored.
            configuration.writeToParcel(writeTo, 0)
        } else
            writeTo.writeInt(0)
        // writeStringList accepts null, and createStringArrayList returns null for it.
        writeTo.writeStringList(exemptIncludeBuffer)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AtInternetConf> {
        override fun createFromParcel(readFrom: Parcel) = AtInternetConf(

            readFrom.readInt() != 0
            ,if (readFrom.readInt() != 0) AtInternetConfiguration.CREATOR.createFromParcel(readFrom) else null
            ,readFrom.createStringArrayList()

        )

        override fun newArray(size: Int): Array<AtInternetConf?> = arrayOfNulls(size)
    }
    //endregion
}
