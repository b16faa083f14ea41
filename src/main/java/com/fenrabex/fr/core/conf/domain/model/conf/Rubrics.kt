/*
 * Groups the titles, an optional footer, a list of RubricConf entries and nested configs, and
 * parcels them for Android. Strings are written as they are. Each nested object and the item list
 * get an int presence flag, the list also gets its size, and each element is written by its own
 * writeToParcel. The CREATOR mirrors this write order exactly, so a new field must go into both
 * methods at the same position.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable

data class Rubrics(
        val tabTitle: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val outbrainFooter: OutbrainFooter? = null,
        var items: List<RubricConf>? = null,
        val at : AtConf? = null,
        val batchPage: BatchPage? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(tabTitle)
            writeString(title)
            writeString(subtitle)
            outbrainFooter?.also { writeInt(1);it.writeToParcel(dest, 0) } ?: writeInt(0)
            // A list of three entries writes 1, 3 and then three RubricConf blocks. The reader
            // relies on that count to know how many entries to decode.
            items?.also { writeInt(1); writeInt(it.size); it.forEach { item -> item.writeToParcel(dest, 0) } } ?: writeInt(0)
            at?.also {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: dest.writeInt(0)
            batchPage?.also {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
        }
    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rubrics> = object : Parcelable.Creator<Rubrics> {
            override fun createFromParcel(source: Parcel): Rubrics {
                val tabTitle = source.readString()
                val title = source.readString()
                val subtitle = source.readString()
                val outbrainFooter = if (source.readInt() != 0) OutbrainFooter.CREATOR.createFromParcel(source) else null
                var items = if (source.readInt() != 0) source.readInt().let { cpt ->
                    (0 until cpt).map {
                        RubricConf.CREATOR.createFromParcel(source)
                    }
                } else null

                val at = if(source.readInt()!=0) AtConf.CREATOR.createFromParcel(source) else null

                // This is read last because batchPage was written last. Its flag is found only
                // after the preceding nested block has consumed exactly what it wrote.
                val batchPage = if (source.readInt() != 0) BatchPage.CREATOR.createFromParcel(source) else null
                return Rubrics(tabTitle, title, subtitle, outbrainFooter, items, at, batchPage)
            }

            override fun newArray(size: Int): Array<Rubrics?> {
                return arrayOfNulls(size)
            }

        }

    }

}
