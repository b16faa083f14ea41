/*
 * Callbacks for an Outbrain block: three click handlers each take the clicked URL, and two show or
 * hide a block's sponsored-by line.
 */
package com.fenrabex.fr.core.ads.outbrain

import android.widget.TextView

/** Called by the Outbrain recommendations on their clicks. */
interface RecommendationFetcher {

    fun onClickDisclosure(url: String)

    fun onClickRecommendationLogo(url: String)

    fun onClickRecommendation(url: String)

    fun showSponsoredBy(item: OutbrainLayout, sponsoredBy: TextView)

    fun hideSponsoredBy(item: OutbrainLayout, sponsoredBy: TextView)
}
