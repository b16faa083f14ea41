package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter

/**
 * A StreamFilter implementation to check if the user's selection code matches a configured regex.
 */
@JsonClass(generateAdapter = true)
class SelectionCodeStreamFilter(
    @Json(name = "type") val type: List<String> = arrayListOf("user_selection_code"),
    @Json(name = "selection_code") val selectionCode: Regex = "".toRegex()
) : StreamFilter() {

    // region Api
    override fun matches(): Boolean {
        val configuration = filterContext?.selectionCode
        if (configuration != null) {
            return configuration.matches(selectionCode)
        }
        // The filter has not been set up: the necessary attributes were not injected.
        return false
    }

// endregion

    // region Parcelable

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(type)
        out.writeSerializable(selectionCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionCodeStreamFilter> = SelectionCodeStreamFilterCreator()
    }

    class SelectionCodeStreamFilterCreator : Parcelable.Creator<SelectionCodeStreamFilter> {
        override fun createFromParcel(parcel: Parcel): SelectionCodeStreamFilter {
            return SelectionCodeStreamFilter(
                parcel.createStringArrayList(),
                parcel.readSerializable() as Regex
            )
        }

        override fun newArray(size: Int): Array<SelectionCodeStreamFilter?> {
            return arrayOfNulls(size)
        }
    }
    // endregion
}
