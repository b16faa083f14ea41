/*
 * Holds one illustration style's nullable w, h and t values, read by Gson and parcelable inside
 * IllustrationEntity.
 */
package com.fenrabex.fr.features.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class IllustrationStyleEntity(
    @SerializedName("w")
    val w: Int? = null,
    @SerializedName("h")
    val h: Int? = null,
    @SerializedName("t")
    val t: String? = null
) : Parcelable
