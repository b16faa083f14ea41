/*
 * Element is a content model with only nullable fields that can be passed through an Android
 * Parcel. writeToParcel writes the primary constructor fields in a fixed order, then the four
 * mutable properties. ElementCreator reads them back in exactly that order, so any change to one
 * side must be made to the other. Nullable objects, lists and ints get a 0/1 presence flag first,
 * and lists also get their size after the flag.
 */
package com.fenrabex.fr.features.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrabex.fr.features.editorial.data.model.ArticleContentTags
import java.util.Date

data class Element(
  val type: String?,
  val cmsId: String?,
  val title: String?,
  val subtitle: String?,
  val synopsis: String?,
  val genre: String?,
  val offers: List<Offer>?,
  val illustration: Illustration?,
  val broadcasts: List<Broadcast>?,
  val fenrabexNote: Int?,
  val rate: Int?,
  val webUrl: String?,
  val lastUpdate: Date?,
  val subscriberOffer: SubscriberOffer?,
  val visibilityEvent: ArticleContentTags?,
  val clickEvent: ArticleContentTags?,
  val displayIndex: String?,
  val sharing: Sharing?,
  val deeplink: String?
) : Parcelable {
  /**
   * These properties sit outside the primary constructor, so the data class equals, hashCode,
   * toString and copy ignore them, and a copy() starts with them null.
   */
  var html: String? = null
  var share: Share? = null
  var visibilityTracking: Map<String, Any>? = null
  var shareUrl: String? = null

  /**
   * The value passed as vodkasterScore is stored in rate. visibilityEvent, clickEvent, sharing and
   * deeplink stay null, and the three extra values are set after delegation.
   */
  constructor(
    type: String?, cmsId: String?, title: String?, subtitle: String?, synopsis: String?, genre: String?,
    offers: List<Offer>?, illustration: Illustration?, broadcasts: List<Broadcast>?, fenrabexNote: Int?,
    vodkasterScore: Int?, webUrl: String?, share: Share?, lastUpdate: Date?, subscriberOffer: SubscriberOffer?,
    visibilityTracking: Map<String, Any>?, displayIndex: String?, shareUrl: String?
  ) : this(type, cmsId, title, subtitle, synopsis, genre, offers, illustration, broadcasts, fenrabexNote,
    vodkasterScore, webUrl, lastUpdate, subscriberOffer, null, null, displayIndex, null, null) {
    this.share = share
    this.visibilityTracking = visibilityTracking
    this.shareUrl = shareUrl
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    // Strings are written directly because writeString accepts null and readString gives it back
    // as null.
    out.writeString(type)
    out.writeString(cmsId)
    out.writeString(title)
    out.writeString(subtitle)
    out.writeString(synopsis)
    out.writeString(genre)
    // A presence flag comes before each nullable object. For example, two offers write 1, then 2,
    // then each offer's own data; a null list writes only 0.
    if (offers == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(offers.size)
      offers.forEach {
        it.writeToParcel(
          out,
          flags
        )
      }
    }
    if (illustration == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      illustration.writeToParcel(
        out,
        flags
      )
    }
    if (broadcasts == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(broadcasts.size)
      broadcasts.forEach {
        it.writeToParcel(
          out,
          flags
        )
      }
    }
    // writeInt cannot carry null, so a flag marks whether the Int value follows.
    if (fenrabexNote == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(fenrabexNote)
    }
    if (rate == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(rate)
    }
    out.writeString(webUrl)
    // Date is written through Java serialization, which also accepts null.
    out.writeSerializable(lastUpdate)
    if (subscriberOffer == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      subscriberOffer.writeToParcel(
        out,
        flags
      )
    }
    if (visibilityEvent == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      visibilityEvent.writeToParcel(
        out,
        flags
      )
    }
    if (clickEvent == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      clickEvent.writeToParcel(
        out,
        flags
      )
    }
    out.writeString(displayIndex)
    if (sharing == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      sharing.writeToParcel(
        out,
        flags
      )
    }
    out.writeString(deeplink)
    // These four properties come after deeplink because the reader sets them in apply, only after
    // the constructor call has consumed every earlier field.
    out.writeString(html)
    if (share == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      share?.writeToParcel(
        out,
        flags
      )
    }
    // writeMap handles null, but every value in the map must be a type Parcel can write, otherwise
    // writing fails at runtime.
    out.writeMap(visibilityTracking)
    out.writeString(shareUrl)
  }

  class ElementCreator : Parcelable.Creator<Element> {
    override fun createFromParcel(parcel: Parcel): Element {
      // Named arguments are evaluated in the order they appear at the call site, so this list must
      // follow the write order, not the constructor's parameter order.
      return Element(
        type = parcel.readString(),
        cmsId = parcel.readString(),
        title = parcel.readString(),
        subtitle = parcel.readString(),
        synopsis = parcel.readString(),
        genre = parcel.readString(),
        offers = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
          ArrayList<Offer>(
            size
          ).apply {
            // Exactly size items are read. A size of 0 gives an empty list, which stays separate
            // from the null case flagged by 0.
            for (i in 0 until size) {
              this.add(Offer.CREATOR.createFromParcel(parcel))
            }
          }
        },
        illustration = if (parcel.readInt() == 0) null else Illustration.CREATOR.createFromParcel(
          parcel
        ),
        broadcasts = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
          ArrayList<Broadcast>(
            size
          ).apply {
            for (i in 0 until size) {
              this.add(Broadcast.CREATOR.createFromParcel(parcel))
            }
          }
        },
        fenrabexNote = if (parcel.readInt() == 0) null else parcel.readInt(),
        rate = if (parcel.readInt() == 0) null else parcel.readInt(),
        webUrl = parcel.readString(),
        lastUpdate = parcel.readSerializable() as Date?,
        subscriberOffer = if (parcel.readInt() == 0) null else SubscriberOffer.CREATOR.createFromParcel(
          parcel
        ),
        visibilityEvent = if (parcel.readInt() == 0) null else ArticleContentTags.CREATOR.createFromParcel(
          parcel
        ),
        clickEvent = if (parcel.readInt() == 0) null else ArticleContentTags.CREATOR.createFromParcel(
          parcel
        ),
        displayIndex = parcel.readString(),
        sharing = if (parcel.readInt() == 0) null else Sharing.CREATOR.createFromParcel(parcel),
        deeplink = parcel.readString()
      ).apply {
        // Runs after construction and continues reading from where deeplink left the parcel
        // position.
        html = parcel.readString()
        share = if (parcel.readInt() == 0) null else Share.CREATOR.createFromParcel(parcel)
        // Inside apply, javaClass is Element's class, and its loader is used to read the map
        // values; the returned HashMap is cast without a check.
        @Suppress("UNCHECKED_CAST")
        visibilityTracking = parcel.readHashMap(javaClass.classLoader) as Map<String, Any>?
        shareUrl = parcel.readString()
      }
    }

    /**
     * Gives back an array of nulls of the requested length, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int): Array<Element?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField makes CREATOR a static field, which is where Android looks for a Parcelable's
     * creator.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Element> = ElementCreator()
  }
}
