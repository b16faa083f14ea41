/*
 * Represents a filter that matches only when every child filter matches. It is read from JSON
 * through its generated Moshi adapter and passed between Android components as a Parcelable. The
 * parcel holds the type list, then the child count, then each child written as a Parcelable.
 * CREATOR reads the same values back in that same order, so the two methods must change together.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.torralio.foundation.filters.StreamFilter

/**
 * JSON AST:
 *
 * {"type": "and", "filters": [<StreamFilter>, ...]}
 */
@JsonClass(generateAdapter = true)
internal class AndStreamFilter(@Json(name = "type") val type: List<String>,
                               @Json(name = "filters") val filters: List<StreamFilter>) : StreamFilter() {
    @Suppress("UNUSED")
    constructor() : this(arrayListOf("and"), ArrayList())

    /**
     * all() stops at the first child that does not match. An empty filters list yields true, so an
     * AND with no children matches.
     */
    override fun matches(): Boolean = filters.all(StreamFilter::matches)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(type)
        // The count is written before the children so that createFromParcel knows how many
        // readParcelable calls to make.
        out.writeInt(filters.size)
        for (filter in filters) {
            out.writeParcelable(filter, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AndStreamFilter> = object : Parcelable.Creator<AndStreamFilter> {
            override fun createFromParcel(parcel: Parcel): AndStreamFilter {
                val type = parcel.createStringArrayList()
                val size = parcel.readInt()
                val filters = ArrayList<StreamFilter>(size)
                var i = 0
                // This loop reads exactly the number of children that writeToParcel recorded.
                while (i != size) {
                    filters.add(parcel.readParcelable(AndStreamFilter::class.java.classLoader))
                    i++
                }
                return AndStreamFilter(type, filters)
            }

            override fun newArray(size: Int): Array<AndStreamFilter?> = arrayOfNulls(size)
        }
    }
}
