/*
 * Holds one broadcast entry as Gson reads it from the JSON keys named in each SerializedName.
 * Every field is nullable and defaults to null, so absent keys stay null, and the dates stay
 * unparsed strings.
 */
package com.fenrabex.fr.features.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class BroadcastEntity(
    @SerializedName("provider")
    val provider: ProviderEntity? = null,
    @SerializedName("start")
    val start: String? = null,
    @SerializedName("end")
    val end: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("expire")
    val expire: String? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("end_date") val endDate: String? = null,
    @SerializedName("rank") val rank: Int? = null,
    @SerializedName("status") val status: String? = null
) : Parcelable
