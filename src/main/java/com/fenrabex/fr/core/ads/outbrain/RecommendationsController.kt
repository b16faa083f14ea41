package com.fenrabex.fr.core.ads.outbrain

/** The Outbrain recommendations of a guide screen: their tracker and the screen's page name.
 * Written from its callers (the old guide screens' recommendation fetchers). */
interface RecommendationsController {

    val tracker: OutbrainTracker

    val pageName: String
}
