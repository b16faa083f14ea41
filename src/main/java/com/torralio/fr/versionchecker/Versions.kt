/*
 * Parcelable set of version rules: a target that defaults to 19, optional deprecated and
 * discontinued string lists, and a mutable timeout.
 */
package com.torralio.fr.versionchecker

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Versions(val target: Int = 19,
                    val deprecated: List<String>? = null,
                    var deprecatedTimeout: Long? = null,
                    val discontinued: List<String>? = null) : Parcelable
