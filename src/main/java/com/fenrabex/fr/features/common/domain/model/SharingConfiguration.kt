/*
 * Carries one service's sharing texts, link and event tags as a Parcelable; createFromParcel reads
 * fields in exactly the order writeToParcel writes them, so both must change together.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.editorial.data.model.ArticleContentTags

/** How an element is shared on one service (built from ArticleContentSharingConfiguration). */
data class SharingConfiguration(
    val subject: String? = null,
    val text: String? = null,
    val url: String? = null,
    val urlSuffix: String? = null,
    val templateId: String? = null,
    val shareEvent: ArticleContentTags? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeString(text)
        parcel.writeString(url)
        parcel.writeString(urlSuffix)
        parcel.writeString(templateId)
        // A 1 or 0 flag comes before the tags so the reader knows whether any follow; a null
        // shareEvent writes only the 0.
        if (shareEvent != null) {
            parcel.writeInt(1)
            shareEvent.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SharingConfiguration> {
        /**
         * Reads the five strings in written order, then the flag: 0 gives a null shareEvent,
         * anything else parses the tags from the next bytes.
         */
        override fun createFromParcel(parcel: Parcel): SharingConfiguration = SharingConfiguration(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) ArticleContentTags.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<SharingConfiguration?> = arrayOfNulls(size)
    }
}
