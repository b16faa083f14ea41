/*
 * Holds an illustration's asset names, light and dark URL templates, optional size limits and
 * ratio, text fields and a raw JSON map, and lets it travel through an Android Parcel. writeParcel
 * and the Parcel constructor must keep the same field order, since fields are read back by
 * position. Each optional float is preceded by an int flag, and the map goes as its size followed
 * by key/value pairs, which readMap reads back in the same shape.
 */
package com.torralio.fr.uikit.illustration

import android.os.Parcel
import android.os.Parcelable

open class ReusableIllustration(val assetNames: List<String>?,
                                val urlTemplate: String?,
                                val urlDarkTemplate: String?,
                                val maxWidth: Float?,
                                val maxHeight: Float?,
                                val ratio: Float?,
                                val title: String?,
                                val caption: String?,
                                val credits: String?,
                                var rawJSON: HashMap<String, Any>):Parcelable {

    //region Parcelable Properties

    class ParcelCreator: Parcelable.Creator<ReusableIllustration> {
        override fun createFromParcel(parcel: Parcel): ReusableIllustration? =
                ReusableIllustration(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ReusableIllustration>(size)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is not used; all writing is done by the writeParcel extension.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcel()

    //endregion

    //region Parcel Reading

    constructor(parcel: Parcel): this(
            assetNames = parcel.createStringArrayList(),
            urlTemplate = parcel.readString(),
            urlDarkTemplate = parcel.readString(),
            maxWidth = if (parcel.readInt() != 0) parcel.readFloat() else null,
            maxHeight = if (parcel.readInt() != 0) parcel.readFloat() else null,
            ratio = if (parcel.readInt() != 0) parcel.readFloat() else null,
            title = parcel.readString(),
            caption = parcel.readString(),
            credits = parcel.readString(),
            rawJSON = parcel.readMap()
    )

    private fun Parcel.writeParcel() {
        writeStringList(assetNames)
        writeString(urlTemplate)
        writeString(urlDarkTemplate)

        // maxWidth
        if (maxWidth != null) {
            // A 1 tells the Parcel constructor that a float follows; a 0 stands for null, and no
            // float is written.
            writeInt(1)
            writeFloat(maxWidth)
        } else writeInt(0)

        // maxHeight
        if (maxHeight != null) {
            writeInt(1)
            writeFloat(maxHeight)
        } else writeInt(0)

        // ratio
        if (ratio != null) {
            writeInt(1)
            writeFloat(ratio)
        } else writeInt(0)

        writeString(title)
        writeString(caption)
        writeString(credits)

        // The size goes first so that readMap knows how many key/value pairs to read back.
        writeInt(rawJSON.size)
        for ((key, value) in rawJSON.entries) {
            writeString(key)
            writeValue(value)
        }
    }

    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<ReusableIllustration> = ParcelCreator()

        // Entries are kept as read, null keys and values included
        private fun Parcel.readMap(): HashMap<String, Any> {
            val size = this.readInt()
            val map = HashMap<String?, Any?>(size)
            for (i in 0 until size) {
                val key = this.readString()
                val value = this.readValue(Any::class.java.classLoader)
                map[key] = value
            }
            @Suppress("UNCHECKED_CAST")
            return map as HashMap<String, Any>
        }
    }

    //endregion
}
