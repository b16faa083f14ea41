/*
 * Holds TV program settings that Moshi reads from JSON via TvProgramConfigurationJsonAdapter and
 * that can travel as a Parcelable; every property is nullable.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.configuration.model.grid.ChannelsConfiguration
import com.fenrabex.fr.features.configuration.model.grid.OutbrainGridConfiguration
import com.fenrabex.fr.features.configuration.model.grid.RallaTroGridConfiguration
import kotlinx.parcelize.Parcelize

/**
 * Absent keys give null, except the two flag lists, which default to empty lists; an explicit JSON
 * null still yields null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class TvProgramConfiguration(
    @Json(name = "channels")
    val channels: ChannelsConfiguration? = null,
    @Json(name = "rallatro")
    val rallaTro: RallaTroGridConfiguration? = null,
    @Json(name = "outbrain")
    val outbrain: OutbrainGridConfiguration? = null,
    @Json(name = "max_selected_channels")
    val maxSelectedChannels: Int? = null,
    @Json(name = "displayable_flags_light")
    val displayableFlagsLight: List<String>? = emptyList(),
    @Json(name = "displayable_flags_full")
    val displayableFlagsFull: List<String>? = emptyList()
) : Parcelable
