/*
 * Shows a Smart interstitial ad as a splash screen and turns the ad listener's callbacks into
 * splash presenter events. showSplash initializes the SDK, builds a placement from the SplashModel
 * ids, creates a manager on the current activity, attaches a listener and loads the ad. Dismissal,
 * readiness and failures reach splashPresenter as SplashDismissedEvent, SplashReadyEvent or
 * SplashErrorEvent. Each error wraps an AppError with a numeric code and the cause under
 * "lmd_error_underlying_error_key". The manager is kept in a field so that hide can destroy it,
 * which matters only after showSplash has run.
 */
package fr.torralio.advertising.smart.ui

import app.rallatro.config.RallaTroConfiguration2 as SmartConfiguration
import app.advertising.rallatro.RallaTroInitializer as SmartInitializer
import com.torralio.fr.splash.ui.LifeCycleSplashDisplayer
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.model.SASAdStatus
import com.smartadserver.android.library.ui.SASInterstitialManager
import com.smartadserver.android.library.util.SASConfiguration
import com.fenrabex.fr.features.advertising.ui.AdvertisingSplashActivity
import app.advertising.error.AdvertisingError as AppError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError.ThrowableErrorFactory
import shared.kit.feature.splash.model.SplashDismissedEvent
import shared.kit.feature.splash.model.SplashErrorEvent
import shared.kit.feature.splash.model.SplashModel
import shared.kit.feature.splash.model.SplashReadyEvent
import shared.kit.feature.splash.model.SplashViewModelFactory
import com.fenrabex.fr.features.advertising.ui.ShowActivityRunnable
import crash.CrashReporter
import kotlin.collections.hashMapOf
import logging.Logger

class SmartSplashDisplayDisplayer(
        viewModelFactory: SplashViewModelFactory,
        private val smartInitializer: SmartInitializer,
        private val errorBuilder: ErrorBuilder,
        private val smartConfiguration: SmartConfiguration?) : LifeCycleSplashDisplayer(viewModelFactory) {


    /**
     * Set by each showSplash call, which replaces the previous manager without destroying it;
     * stays null until then, so hide does nothing before the first show.
     */
    private var interstitialManager: SASInterstitialManager? = null

    override fun hide() {
        interstitialManager?.onDestroy()
    }

    override fun showSplash(modelView: SplashModel) {
        // The SDK is initialized on every call, before the shared configuration is checked below.
        smartInitializer.initializeSdk()
        // The activity comes from a reference held by the parent class; if it is null, the else
        // branch reports an error instead of loading.
        val activity = currentActivityReference.get()
        if (activity != null) {
            // The placement copies the site, page and format ids and the keyword targeting from
            // the model; the last two arguments are passed as null and true.
            val adPlacement = SASAdPlacement(modelView.siteId, modelView.pageId, modelView.formatId, modelView.keywordTargeting, null, true)
            interstitialManager = SASInterstitialManager(activity, adPlacement)
            interstitialManager?.setInterstitialListener(
                    object : SASInterstitialManager.InterstitialListener {
                        override fun onInterstitialAdClicked(pInterstitialManager: SASInterstitialManager) {
                            Logger.tree.debug("Interstitial was clicked")
                        }

                        // Only dismissal sends SplashDismissedEvent, so the presenter learns that
                        // the splash is over only from this callback.
                        override fun onInterstitialAdDismissed(pInterstitialManager: SASInterstitialManager) {
                            Logger.tree.debug("Interstitial was dismissed")
                            splashPresenter?.onEvent(SplashDismissedEvent)
                        }

                        override fun onInterstitialAdFailedToLoad(pInterstitialManager: SASInterstitialManager, pE: Exception) {
                            Logger.tree.debug("Interstitial loading failed (${pE.message})")
                            // The exception is wrapped so that the error event carries it as its
                            // underlying error; the two failure callbacks differ only in the code
                            // passed to AppError.
                            val underlyingError = ThrowableErrorFactory.from(errorBuilder, pE)
                            splashPresenter?.onEvent(SplashErrorEvent(AppError(errorBuilder, 5, hashMapOf(
                                    "lmd_error_underlying_error_key" to underlyingError)))
                            )
                        }

                        override fun onInterstitialAdFailedToShow(pInterstitialManager: SASInterstitialManager, pE: Exception) {
                            Logger.tree.debug("Interstitial failed to show (${pE.message})")
                            val underlyingError = ThrowableErrorFactory.from(errorBuilder, pE)
                            splashPresenter?.onEvent(SplashErrorEvent(AppError(errorBuilder, 2, hashMapOf(
                                    "lmd_error_underlying_error_key" to underlyingError)))
                            )
                        }

                        // The status is read before show is called, and the event choice below
                        // uses that earlier value.
                        override fun onInterstitialAdLoaded(pInterstitialManager: SASInterstitialManager, pSasAdElement: SASAdElement) {
                            val adStatus = pInterstitialManager.getAdStatus()
                            Logger.tree.debug("Interstitial loading completed $adStatus")

                            // The ad is shown and the splash activity is started on the UI thread
                            // before the status check, so this happens for every status.
                            pInterstitialManager.show()

                            (splashView as AdvertisingSplashActivity?)?.let { it.runOnUiThread(ShowActivityRunnable(it)) }

                            // READY sends a ready event, NOT_AVAILABLE and EXPIRED send errors
                            // with a null cause, and any other status sends no event.
                            if (adStatus == SASAdStatus.READY) {
                                splashPresenter?.onEvent(SplashReadyEvent)
                            } else if (adStatus == SASAdStatus.NOT_AVAILABLE) {
                                splashPresenter?.onEvent(SplashErrorEvent(AppError(errorBuilder, 4, hashMapOf("lmd_error_underlying_error_key" to null))))
                            } else if (adStatus == SASAdStatus.EXPIRED) {
                                splashPresenter?.onEvent(SplashErrorEvent(AppError(errorBuilder, 3, hashMapOf("lmd_error_underlying_error_key" to null))))
                            }
                        }

                        // A shown ad also sends SplashReadyEvent, so the presenter can get the
                        // ready event both here and from the load callback.
                        override fun onInterstitialAdShown(pInterstitialManager: SASInterstitialManager) {
                            Logger.tree.debug("Interstitial was shown")
                            splashPresenter?.onEvent(SplashReadyEvent)
                        }

                        override fun onInterstitialAdVideoEvent(pSasInterstitialManager: SASInterstitialManager, pSasVideoEvent: Int) {
                            Logger.tree.debug("Video event $pSasVideoEvent was triggered on Interstitial")
                        }
                    }
            )
            // The ad loads only when the SDK singleton reports that it is configured; otherwise
            // the manager stays created but idle.
            if (SASConfiguration.getSharedInstance().isConfigured) {
                interstitialManager?.loadAd()
            } else {
                // The failure is sent to the crash reporter and also passed to the presenter as
                // code 1, so the splash flow still ends.
                CrashReporter.recordException(IllegalStateException("Smart is not configured"))
                splashPresenter?.onEvent(SplashErrorEvent(AppError(errorBuilder,
                        1,
                        hashMapOf("lmd_error_underlying_error_key" to null)))
                )
            }
        } else {
            // With no activity no manager is created; the same code 1 error is reported, but with
            // a different crash message.
            CrashReporter.recordException(IllegalStateException("Smart is not configured, no current activity ref"))
            splashPresenter?.onEvent(SplashErrorEvent(AppError(errorBuilder,
                    1,
                    hashMapOf("lmd_error_underlying_error_key" to null)))
            )
        }
    }

}
