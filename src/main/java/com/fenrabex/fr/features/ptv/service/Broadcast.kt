package com.fenrabex.fr.features.ptv.service

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import fr.torralio.foundation.filters.StreamFilter
import java.util.Date

/** A broadcast of a TV program, read by [com.fenrabex.fr.features.ptv.service.adapter.TVProgramBroadcastJsonAdapter]. */
data class Broadcast(
    val id: String,
    val title: String,
    val deeplink: String?,
    val startDate: Date?,
    val endDate: Date?,
    val rating: Int?,
    val hasRating: Boolean?,
    val type: String,
    val filterType: String,
    val isInedit: Boolean?,
    val isReplay: Boolean?,
    val isLive: Boolean?,
    val illustration: ReusableIllustrationConfiguration?,
    val flags: List<String>,
    val parsingFilter: StreamFilter?,
)
