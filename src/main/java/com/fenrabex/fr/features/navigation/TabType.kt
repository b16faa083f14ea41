/*
 * Four tab kinds, each with a nameKey string, sent through a Parcel as the constant's name.
 */
package com.fenrabex.fr.features.navigation

import android.os.Parcel
import android.os.Parcelable

enum class TabType(val nameKey: String) : Parcelable {
    TV_PROGRAM("tv_program"),
    PAGER("pager"),
    WEB_VIEW("webview"),
    SEARCH("search");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes name, not nameKey: WEB_VIEW is written as "WEB_VIEW", not "webview".
        out.writeString(name)
    }

    // Parcelable companion object
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabType> {
            override fun createFromParcel(source: Parcel): TabType {
                // valueOf throws if the string is null or matches no constant, such as "webview".
                return TabType.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<TabType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
