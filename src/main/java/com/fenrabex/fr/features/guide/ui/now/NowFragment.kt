package com.fenrabex.fr.features.guide.ui.now

import androidx.fragment.app.Fragment
import com.fenrabex.fr.core.ads.outbrain.RecommendationsController

/** The old "now" screen: its recommendations and its host.
 * Written from its callers (NowFragmentDisplaySelectionClosure2, NowAdapter). */
class NowFragment : Fragment() {

    var presenter: RecommendationsController? = null

    var callback: Any? = null
}
