package com.fenrabex.fr.features.guide.presentation.now

import com.fenrabex.fr.features.guide.domain.model.now.Horaire
import java.util.Date

// Written from its callers (the old "now" screen's ProgrammesViewHolder, whose click listener hands it, and NowAdapter): a programme on air.
class NowModelView(
    val id: Long? = null,
    val logoUrl: String? = null,
    val titleText: String? = null,
    val titleExtra: String? = null,
    val subtitle: String? = null,
    val serieSubtitle: String? = null,
    val subtitleExtra: String? = null,
    val horaire: Horaire? = null,
    val broadcastStart: Date? = null,
    val broadcastEnd: Date? = null,
    val isLive: Boolean = false,
    val isUnreleased: Boolean = false,
    val isReplay: Boolean = false
)
