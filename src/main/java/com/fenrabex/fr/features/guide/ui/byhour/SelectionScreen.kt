package com.fenrabex.fr.features.guide.ui.byhour

import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.core.ads.outbrain.RecommendationsController

/** The old by-hour screen as its recommendations see it. Written from its caller (ByHourFragmentDisplaySelectionClosure2). */
interface SelectionScreen {

    val recommendationsController: RecommendationsController?

    val listener: MainActivity?
}
