/*
 * Wraps a nullable Boolean switch as a Parcelable, storing it as a presence flag followed by a 1/0
 * value.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class BatchConf(
    //region Attributes
    val active: Boolean? = null
    //endregion
) : Parcelable {
    //region Parcelable
    override fun writeToParcel(writeTo: Parcel, flag: Int) {

        // Three states map to ints: null writes 0; true writes 1, 1; false writes 1, 0.
        if (active != null) {

            writeTo.writeInt(1)
            writeTo.writeInt(if (active) 1 else 0)

        } else
            writeTo.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BatchConf> {
        /**
         * Reads the flag first and only then the value, so null leaves no second int to read.
         */
        override fun createFromParcel(readFrom: Parcel) = BatchConf(

            if (readFrom.readInt() != 0) (readFrom.readInt() != 0) else null

        )

        override fun newArray(size: Int): Array<BatchConf?> = arrayOfNulls(size)
    }
    //endregion
}
