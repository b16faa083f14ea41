package com.fenrabex.fr.core.ads.outbrain

import android.widget.TextView

/** Loads an Outbrain block's recommendations for a screen and shows or hides its "sponsored by" line.
 * Written from its callers (the old guide screens' recommendation fetchers). */
interface OutbrainTracker {

    fun showSponsoredBy(source: String, item: OutbrainLayout, sponsoredBy: TextView, listener: Any)

    fun hideSponsoredBy(item: OutbrainLayout, sponsoredBy: TextView)
}
