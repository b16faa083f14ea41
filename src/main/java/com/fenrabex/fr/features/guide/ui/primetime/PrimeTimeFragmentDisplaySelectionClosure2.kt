/*
 * Implements RecommendationFetcher by forwarding each callback to the given PrimeTimeFragment.
 * Showing and hiding the sponsor label go to the presenter's tracker, and clicks on disclosures,
 * recommendations and their logos go to the fragment's navigation as a MainActivity. A call does
 * nothing when the presenter or the navigation is null.
 */
package com.fenrabex.fr.features.guide.ui.primetime

import android.widget.TextView
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout
import com.fenrabex.fr.core.ads.outbrain.RecommendationFetcher

class PrimeTimeFragmentDisplaySelectionClosure2(private val fragment: PrimeTimeFragment) :
    RecommendationFetcher {

    override fun showSponsoredBy(item: OutbrainLayout, sponsoredBy: TextView) {
        fragment.presenter?.let {
            // Besides the item and label, the tracker also gets the presenter's page name and the
            // presenter itself.
            it.tracker.showSponsoredBy(it.pageName, item, sponsoredBy, it)
        }
    }

    override fun hideSponsoredBy(item: OutbrainLayout, sponsoredBy: TextView) {
        fragment.presenter?.tracker?.hideSponsoredBy(item, sponsoredBy)
    }

    override fun onClickDisclosure(url: String) {
        (fragment.navigation as MainActivity?)?.openDisclosure(url)
    }

    override fun onClickRecommendation(url: String) {
        (fragment.navigation as MainActivity?)?.openRecommendation(url)
    }

    override fun onClickRecommendationLogo(url: String) {
        (fragment.navigation as MainActivity?)?.openRecommendationLogo(url)
    }
}
