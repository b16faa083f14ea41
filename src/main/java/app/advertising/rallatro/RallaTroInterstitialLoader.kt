/*
 * Starts loading a Smart interstitial for the placement described by a RallaTroModelView and
 * reports the outcome to a RallaTroViewModel. Each load first re-runs SDK initialization. It then
 * needs a non-null activity and a non-null g on SASConfiguration.m(); if either is missing, it
 * sends AdFailed with a configuration error and records an IllegalStateException with the crash
 * reporter. Every call that gets past the activity check creates a new manager, stores it in
 * interstitialManager and attaches a RallaTroInterstitialListener, which sends later results to
 * the view model.
 */
package app.advertising.rallatro

import app.rallatro.config.RallaTroConfiguration2 as SmartAdConfiguration
import aderrors.AdvertisingErrors
import app.advertising.error.ErrorBuilder
import com.smartadserver.android.library.exception.SASException
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.ui.SASInterstitialManager
import com.smartadserver.android.library.util.SASConfiguration
import com.fenrabex.fr.features.rallatro.RallaTroActivity
import crash.CrashReporter
import rallatro.model.AdEvent
import rallatro.model.RallaTroModelView
import rallatro.model.RallaTroViewModel

class RallaTroInterstitialLoader(
    val rallaTroInitializer: RallaTroInitializer,
    val errorBuilder: ErrorBuilder,
    val configuration: SmartAdConfiguration?,
) : RallaTroLoader {
    /**
     * Points at the manager of the latest load that got past the activity check; each such load
     * replaces it.
     */
    var interstitialManager: SASInterstitialManager? = null

    override fun load(
        activity: RallaTroActivity?,
        rallaTroModelView: RallaTroModelView,
        viewModel: RallaTroViewModel
    ) {
        // Returns early inside when the configuration is inactive or the SDK was already set up,
        // so repeated loads do not redo setup.
        rallaTroInitializer.initializeSdk()
        if (activity == null) {
            val error = AdvertisingErrors.createConfigurationError(errorBuilder)
            CrashReporter.recordException(
                IllegalStateException("Smart is not configured, no current activity ref")
            )
            viewModel.updateState(AdEvent.AdFailed(error))
            return
        }
        val site = rallaTroModelView.siteId
        val page = rallaTroModelView.pageId
        val format = rallaTroModelView.formatId
        val target = rallaTroModelView.keywords

        configuration?.getSiteId()
        // Site, page and format ids, then keywords, go into the placement in that order.
        val adPlacement = SASAdPlacement(site, page, format, target)
        val manager = SASInterstitialManager(activity, adPlacement)
        interstitialManager = manager
        val listener = RallaTroInterstitialListener(viewModel, this)
        // Registers the listener on the manager
        synchronized(manager) {
            manager.c = listener
        }
        if (SASConfiguration.m().g != null) {
            interstitialManager?.let { current ->
                val placement = current.a
                if (placement == null) {
                    // Without a placement the load fails through the listener
                    synchronized(current) {
                        // c was assigned above, so the failure goes to the listener's g callback
                        // and ends as a code 5 AdFailed.
                        if (current.c != null) {
                            val exception = SASException("Can not pass a SASBidderAdapter object when loading an Interstitial from an InApp bidding ad response")
                            current.c.g(current, exception)
                        }
                    }
                } else {
                    val view = current.b
                    view.J(placement, view.W, false, null)
                }
            }
            return
        }
        val error = AdvertisingErrors.createConfigurationError(errorBuilder)
        CrashReporter.recordException(IllegalStateException("Smart is not configured"))
        viewModel.updateState(AdEvent.AdFailed(error))
    }
}
