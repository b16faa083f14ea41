/*
 * Answers recommendation callbacks for DixFragment: showing and hiding the sponsored-by label is
 * handed to the fragment's viewModel, while disclosure, recommendation and logo clicks go to
 * MainActivity through the fragment's listener.
 */
package com.fenrabex.fr.features.dix.ui

import android.widget.TextView

import app.client.main.features.dix.ui.DixFragment

import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout
import com.fenrabex.fr.core.ads.outbrain.RecommendationFetcher

class DixFragmentInitAdapterClosure2(val fragment: DixFragment) : RecommendationFetcher {
    override fun showSponsoredBy(
            item: OutbrainLayout,
            sponsoredBy: TextView
    ) = fragment.viewModel.showSponsoredBy(item, sponsoredBy)

    override fun hideSponsoredBy(
            item: OutbrainLayout,
            sponsoredBy: TextView
    ) = fragment.viewModel.hideSponsoredBy(item, sponsoredBy)

    /**
     * The safe call yields Unit? when listener is null, and the elvis turns that into Unit so each
     * expression body still returns Unit.
     */
    override fun onClickDisclosure(url: String) =
            (fragment.listener as MainActivity?)?.openDisclosure(url) ?: Unit

    override fun onClickRecommendation(url: String) =
            (fragment.listener as MainActivity?)?.openRecommendation(url) ?: Unit

    override fun onClickRecommendationLogo(url: String) =
            (fragment.listener as MainActivity?)?.openRecommendationLogo(url) ?: Unit

}
