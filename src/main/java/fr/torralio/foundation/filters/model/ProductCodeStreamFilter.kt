/*
 * Matches when the user's product code from the filter context is one of the configured codes.
 * Both lists go into the Parcel as string lists, types first and then codes, and they are read
 * back in that order.
 */
package fr.torralio.foundation.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.torralio.foundation.filters.StreamFilter
import javax.inject.Inject

@JsonClass(generateAdapter = true)
class ProductCodeStreamFilter @Inject constructor(
    @Json(name = "type") val types: List<String>,
    @Json(name = "product_codes") val productCodes: List<String>
) : StreamFilter() {

    /**
     * The default has type "user_product_code" and no codes, so it never matches.
     */
    constructor() : this(
        arrayListOf("user_product_code"),
        arrayListOf()
    )

    override fun matches(): Boolean {
        // Without injected attributes the filter never matches.
        return filterContext?.userProductCode()?.let {
            // This is an exact equality check. For example, with codes ["A", "B"], a user code of
            // "B" gives true and "b" gives false.
            productCodes.contains(it)
        } ?: false
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCodeStreamFilter> = object :
            Parcelable.Creator<ProductCodeStreamFilter> {
            override fun createFromParcel(parcel: Parcel): ProductCodeStreamFilter {
                return ProductCodeStreamFilter(
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(length: Int): Array<ProductCodeStreamFilter?> {
                return arrayOfNulls(length)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order must match the two reads in createFromParcel, since both values are string
        // lists and cannot be told apart.
        out.writeStringList(types)
        out.writeStringList(productCodes)
    }
}
