/*
 * Routes recommendation callbacks to a SelectionScreen. Sponsored-label show and hide calls go to
 * the tracker of the owner's recommendationsController. Disclosure, recommendation and logo clicks
 * go to the owner's listener. When that controller or listener is null, the call does nothing.
 */
package com.fenrabex.fr.features.guide.ui.byhour

import android.widget.TextView
import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout
import com.fenrabex.fr.core.ads.outbrain.RecommendationFetcher

class ByHourFragmentDisplaySelectionClosure2(private val owner: SelectionScreen) : RecommendationFetcher {

    override fun showSponsoredBy(item: OutbrainLayout, sponsoredBy: TextView) {
        // The tracker gets "by_hour" joined to pageName, so a pageName of "_x" becomes
        // "by_hour_x".
        owner.recommendationsController?.let { controller ->
            controller.tracker.showSponsoredBy("by_hour" + controller.pageName, item, sponsoredBy, controller)
        }
    }

    override fun hideSponsoredBy(item: OutbrainLayout, sponsoredBy: TextView) {
        owner.recommendationsController?.let { controller ->
            controller.tracker.hideSponsoredBy(item, sponsoredBy)
        }
    }

    override fun onClickDisclosure(url: String) {
        owner.listener?.openDisclosure(url)
    }

    override fun onClickRecommendation(url: String) {
        owner.listener?.openRecommendation(url)
    }

    override fun onClickRecommendationLogo(url: String) {
        owner.listener?.openRecommendationLogo(url)
    }
}
