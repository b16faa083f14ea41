/*
 * Forwards a recommendation widget's callbacks to its host NowFragment. Link clicks go to the
 * host's callback when it is a MainActivity, and the sponsored label is shown or hidden through
 * the presenter's tracker. When the callback or presenter is null, the call does nothing.
 */
package com.fenrabex.fr.features.guide.ui.now

import android.widget.TextView
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout
import com.fenrabex.fr.core.ads.outbrain.RecommendationFetcher

class NowFragmentDisplaySelectionClosure2(
    val host: NowFragment
) : RecommendationFetcher {
    override fun onClickDisclosure(url: String) {
        (host.callback as MainActivity?)?.openDisclosure(url)
    }

    override fun onClickRecommendationLogo(url: String) {
        (host.callback as MainActivity?)?.openRecommendationLogo(url)
    }

    override fun onClickRecommendation(url: String) {
        (host.callback as MainActivity?)?.openRecommendation(url)
    }

    override fun showSponsoredBy(item: OutbrainLayout, sponsoredBy: TextView) {
        // Passes the screen tag "now" and the presenter itself, together with the row and its
        // label.
        host.presenter?.let { presenter -> presenter.tracker.showSponsoredBy("now", item, sponsoredBy, presenter) }
    }

    override fun hideSponsoredBy(item: OutbrainLayout, sponsoredBy: TextView) {
        host.presenter?.tracker?.hideSponsoredBy(item, sponsoredBy)
    }
}
