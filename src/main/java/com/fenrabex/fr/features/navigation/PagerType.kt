/*
 * Two pager kinds, each with a nameKey string, that travel through a Parcel by constant name.
 */
package com.fenrabex.fr.features.navigation

import android.os.Parcel
import android.os.Parcelable

enum class PagerType(val nameKey: String) : Parcelable {
    WEBVIEW("webview"),
    RUBRIC("rubric");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes name, not nameKey: RUBRIC goes out as "RUBRIC", not "rubric".
        out.writeString(name)
    }

    // Parcelable companion object
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PagerType> {
            override fun createFromParcel(source: Parcel): PagerType {
                // valueOf throws if the string is missing or matches no constant.
                return PagerType.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<PagerType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
