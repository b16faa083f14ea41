/*
 * Carries two optional titles and an optional footer through an Android Parcel. The strings are
 * written as they are, and the footer gets an int presence flag ahead of its own payload.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class SelectionConf(
        val tabTitle: String? = null,
        val title: String? = null,
        val outbrainFooter: OutbrainFooter? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(tabTitle)
            writeString(title)
            outbrainFooter?.also { writeInt(1);it.writeToParcel(dest, 0) } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionConf> = object : Parcelable.Creator<SelectionConf> {
            override fun createFromParcel(source: Parcel): SelectionConf {
                val tabTitle = source.readString()
                val title = source.readString()
                // A flag of 0 means no footer follows, so nothing more is read and the field stays
                // null. Any nonzero flag hands the parcel to OutbrainFooter.CREATOR.
                val outbrainFooter = if (source.readInt() != 0) OutbrainFooter.CREATOR.createFromParcel(source) else null
                return SelectionConf(tabTitle, title, outbrainFooter)
            }

            override fun newArray(size: Int): Array<SelectionConf?> {
                return arrayOfNulls(size)
            }

        }

    }
}
