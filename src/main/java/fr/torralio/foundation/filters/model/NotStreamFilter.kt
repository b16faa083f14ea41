/*
 * Inverts another filter: it matches exactly when the wrapped filter does not. The wrapped filter
 * is written to the Parcel as a nested Parcelable after the type list. On reading, it is restored
 * with this class's class loader, so the concrete subclass that was written decides the matching.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter

@JsonClass(generateAdapter = true)
class NotStreamFilter(
    @Json(name = "type") val types: List<String>,
    @Json(name = "filter") val filter: StreamFilter
) : StreamFilter() {

    /**
     * The default wraps a plain StreamFilter under type "not".
     */
    constructor() : this(
        arrayListOf("not"),
        StreamFilter()
    )

    override fun matches(): Boolean {
        // Evaluation fully delegates to the wrapped filter; a nested NotStreamFilter cancels the
        // negation.
        return !filter.matches()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotStreamFilter> = object :
            Parcelable.Creator<NotStreamFilter> {
            override fun createFromParcel(parcel: Parcel): NotStreamFilter {
                return NotStreamFilter(
                    parcel.createStringArrayList()!!,
                    parcel.readParcelable(NotStreamFilter::class.java.classLoader)!!
                )
            }

            override fun newArray(length: Int): Array<NotStreamFilter?> {
                return arrayOfNulls(length)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(types)
        out.writeParcelable(filter, flags)
    }
}
