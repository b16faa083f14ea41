package com.fenrabex.fr.features.guide.ui.primetime

import androidx.fragment.app.Fragment
import com.fenrabex.fr.core.ads.outbrain.RecommendationsController

/** The old primetime screen: its recommendations and its navigation host.
 * Written from its caller (PrimeTimeFragmentDisplaySelectionClosure2). */
class PrimeTimeFragment : Fragment() {

    var presenter: RecommendationsController? = null

    var navigation: Any? = null
}
