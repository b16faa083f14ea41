/*
 * Matches when at least one child filter matches, so an empty list never matches. In a Parcel, the
 * children follow the type list as a count and then each child in turn. createFromParcel uses that
 * count to size the list it rebuilds.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter

@JsonClass(generateAdapter = true)
class OrStreamFilter(
    @Json(name = "type") val types: List<String>,
    @Json(name = "filters") val filters: List<StreamFilter>
) : StreamFilter() {

    /**
     * The default has type "or" and no children, so it never matches.
     */
    constructor() : this(
        arrayListOf("or"),
        arrayListOf()
    )

    override fun matches(): Boolean {
        // any stops at the first match, so matches() is not called on later children.
        return filters.any { it.matches() }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrStreamFilter> = object :
            Parcelable.Creator<OrStreamFilter> {
            // readParcelable yields nullable elements; the unchecked cast treats the list as
            // non-null StreamFilter values.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): OrStreamFilter {
                return OrStreamFilter(
                    parcel.createStringArrayList()!!,
                    MutableList(parcel.readInt()) {
                        parcel.readParcelable<StreamFilter>(OrStreamFilter::class.java.classLoader)
                    } as List<StreamFilter>
                )
            }

            override fun newArray(length: Int): Array<OrStreamFilter?> {
                return arrayOfNulls(length)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(types)
        // The count must come before the children, because the reader sizes its list from it.
        out.writeInt(filters.size)
        filters.forEach { out.writeParcelable(it, flags) }
    }
}
