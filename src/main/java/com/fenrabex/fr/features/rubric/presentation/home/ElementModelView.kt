/*
 * Carries everything needed to show one element: texts, offers, broadcasts, share data, image
 * URLs, scores, time display flags and a visibility tracking map. It can be written to and rebuilt
 * from an Android Parcel. The Parcel constructor consumes values in the same order writeToParcel
 * produces them. Nullable lists, the Share object and the map are each guarded by a 1/0 int flag.
 * Lists and the map also carry a size prefix.
 */
package com.fenrabex.fr.features.rubric.presentation.home

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.common.domain.model.Broadcast
import com.fenrabex.fr.features.common.domain.model.Offer
import com.fenrabex.fr.features.common.domain.model.Share
import java.util.Date

data class ElementModelView(val id: String,
                            val type: String?,
                            val title: String?,
                            val subtitle: String?,
                            val synopsis: String?,
                            val genre: String?,
                            val offers: List<Offer>?,
                            val broadcasts: List<Broadcast>?,
                            val webUrl: String?,
                            val share: Share?,
                            val lastUpdate: Date?,
                            val imageUrl: String?,
                            val logoUrl: String?,
                            val fenrabexNote: String?,
                            val vodkasterScore: String?,
                            val hasTimeBackground: Boolean,
                            val timeText: String,
                            val genreVisibility: Boolean,
                            var subscriberTitle: String?,
                            val visibilityTracking: Map<String, Any?>?,
                            val displayNumber: String?,
                            val shareUrl: String?) : Parcelable {

    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode and copy. It
     * is also never written to the parcel, so a restored instance always starts with it null.
     */
    var displayTitle: String? = null


    /**
     * id and timeText are read with !!; writeToParcel always writes them from non-null properties,
     * so this holds only while both sides keep the same order.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.takeIf { it.readInt() != 0 }?.run { ArrayList<Offer>().apply { repeat(readInt()) { add(Offer.CREATOR.createFromParcel(this@run))  } } },
            parcel.takeIf { it.readInt() != 0 }?.run { ArrayList<Broadcast>().apply { repeat(readInt()) { add(Broadcast.CREATOR.createFromParcel(this@run))  } } },
            parcel.readString(),
            parcel.takeIf { it.readInt() != 0 }?.run { Share.CREATOR.createFromParcel(this@run) },
            parcel.readSerializable() as Date?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.takeIf { it.readInt() != 0 }?.run { LinkedHashMap<String, Any?>().apply { repeat(readInt()) { put(readString()!!, readValue(Any::class.java.classLoader)) } } },
            parcel.readString(),
            parcel.readString()
    ) {
    }

    /**
     * Any added field must be written and read at the same position in both methods; a mismatch
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(synopsis)
        parcel.writeString(genre)
        if (offers != null) {
            parcel.writeInt(1)
            parcel.writeInt(offers.size)
            offers.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        if (broadcasts != null) {
            parcel.writeInt(1)
            parcel.writeInt(broadcasts.size)
            broadcasts.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(webUrl)
        if (share != null) {
            parcel.writeInt(1)
            share.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(lastUpdate)
        parcel.writeString(imageUrl)
        parcel.writeString(logoUrl)
        parcel.writeString(fenrabexNote)
        parcel.writeString(vodkasterScore)
        // Booleans are stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (hasTimeBackground) 1 else 0)
        parcel.writeString(timeText)
        parcel.writeInt(if (genreVisibility) 1 else 0)
        // subscriberTitle is mutable, so whatever value it holds at write time is what gets
        // parcelled.
        parcel.writeString(subscriberTitle)
        if (visibilityTracking != null) {
            parcel.writeInt(1)
            parcel.writeInt(visibilityTracking.size)
            // Keys and values alternate after the size. Values use writeValue, so they must be
            // types Parcel can write.
            visibilityTracking.forEach {
                parcel.writeString(it.key)
                parcel.writeValue(it.value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(displayNumber)
        parcel.writeString(shareUrl)
    }

    /**
     * 0 declares that the parcelled contents include no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ElementModelView> {
        override fun createFromParcel(parcel: Parcel): ElementModelView = ElementModelView(parcel)
        override fun newArray(size: Int): Array<ElementModelView?> = arrayOfNulls(size)
    }
}
