/*
 * Parcelable version settings whose parcel code the Parcelize plugin generates; every property has
 * a default.
 */
package fr.torralio.versionchecker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Versions(val target: Int = 19,
                             val deprecated: List<String>? = null,
                             val deprecatedTimeout: Double? = null,
                             val discontinued: List<String>? = null) : Parcelable
