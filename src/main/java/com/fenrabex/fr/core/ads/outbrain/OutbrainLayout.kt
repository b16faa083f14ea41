package com.fenrabex.fr.core.ads.outbrain

import app.core.ads.outbrain.OutbrainRecommendation
import app.core.ads.outbrain.RecommendationState

/** An Outbrain block of a list: the state of its recommendations, those fetched, and the fetch error. */
class OutbrainLayout(
    var recommendationState: RecommendationState? = null,
    var preload: Boolean = false,
    var recommendations: MutableList<OutbrainRecommendation>? = null,
    var error: Throwable? = null
) {
    // The block's kind and its place on the page (the old programme detail matches a reload to its block by them).
    var type: Int? = null
    var index: Int? = null
}
