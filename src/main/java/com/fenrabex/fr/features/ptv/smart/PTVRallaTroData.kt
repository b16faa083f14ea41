/*
 * Holds nullable, defaulted fields for an ad, parcelized so a whole instance can be put in an
 * Android Bundle or Intent.
 */
package com.fenrabex.fr.features.ptv.smart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PTVRallaTroData(
    // ad id
    val id: String? = "",

    val siteId: Long? = 0,
    val pageId: Long? = 0,
    val formatId: Long? = 0,

    val headerText: String? = "",
    val keywords: String = "",

    val loaded: Boolean? = null,

    // debug
    val debugId: String? = null
) : Parcelable
