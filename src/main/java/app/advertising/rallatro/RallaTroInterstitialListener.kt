/*
 * Translates the Smart SDK's interstitial callbacks into AdEvent updates on the view model. Each
 * failure callback wraps its cause in an AdvertisingError built with the loader's ErrorBuilder, so
 * the error is registered as soon as it exists, and then sends AdFailed. Codes tell the failures
 * apart: 2 when showing fails, 5 when loading fails, 4 when a loaded ad is not available and 3
 * when it has expired. Clicks and video events are only logged.
 */
package app.advertising.rallatro

import app.advertising.error.AdvertisingError
import app.advertising.error.ThrowableError
import com.smartadserver.android.library.exception.SASAdDisplayException
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdStatus
import com.smartadserver.android.library.ui.SASInterstitialManager
import logging.Logger
import rallatro.model.AdEvent
import rallatro.model.RallaTroViewModel

class RallaTroInterstitialListener(
    val viewModel: RallaTroViewModel,
    val loader: RallaTroInterstitialLoader,
) : SASInterstitialManager.InterstitialListener {

    override fun b(
        interstitialManager: SASInterstitialManager,
        e: SASAdDisplayException
    ) {
        Logger.debug("Interstitial failed to show (${e.message})")
        val error = ThrowableError.ThrowableErrorFactory.from(
            loader.errorBuilder,
            e
        ).let {
            AdvertisingError(
                loader.errorBuilder,
                2,
                hashMapOf<String, Any?>("lmd_error_underlying_error_key" to it)
            )
        }
        viewModel.updateState(AdEvent.AdFailed(error))
    }

    /**
     * Sends AdShown; for a ready ad the load-completion callback sends it as well.
     */
    override fun a(interstitialManager: SASInterstitialManager) {
        Logger.debug("Interstitial was shown")
        viewModel.updateState(AdEvent.AdShown)
    }

    override fun c(interstitialManager: SASInterstitialManager) {
        Logger.debug("Interstitial was clicked")
    }

    override fun d(interstitialManager: SASInterstitialManager) {
        Logger.debug("Interstitial was dismissed")
        viewModel.updateState(AdEvent.AdDismissed)
    }

    override fun e(interstitialManager: SASInterstitialManager, videoEvent: Int) {
        Logger.debug("Video event $videoEvent was triggered on Interstitial")
    }

    /**
     * The loader also calls this callback directly with a SASException when its manager has no
     * placement, so that case ends as a code 5 AdFailed too.
     */
    override fun g(interstitialManager: SASInterstitialManager, e: Exception) {
        Logger.debug("Interstitial loading failed (${e.message})")
        val error = ThrowableError.ThrowableErrorFactory.from(
            loader.errorBuilder,
            e
        ).let {
            AdvertisingError(
                loader.errorBuilder,
                5,
                hashMapOf<String, Any?>("lmd_error_underlying_error_key" to it)
            )
        }
        viewModel.updateState(AdEvent.AdFailed(error))
    }

    /**
     * Each completed load sends AdLoaded first and only then checks the status. The view model
     * therefore sees AdLoaded then AdFailed for a missing or expired ad, AdLoaded then AdShown for
     * a ready one, and only AdLoaded for any other status.
     */
    override fun f(
        interstitialManager: SASInterstitialManager,
        adElement: SASAdElement
    ) {
        val status = interstitialManager.adStatus
        Logger.debug("Interstitial loading completed $status")
        // d tells whether the interstitial is currently showing
        if (!synchronized(interstitialManager) { interstitialManager.d }) {
            interstitialManager.b.Y(true)
        }
        viewModel.updateState(AdEvent.AdLoaded)
        when (status) {
            SASAdStatus.NOT_AVAILABLE -> {
                val error = AdvertisingError(
                    loader.errorBuilder,
                    4,
                    hashMapOf<String, Any?>("lmd_error_underlying_error_key" to null)
                )
                viewModel.updateState(AdEvent.AdFailed(error))
            }

            SASAdStatus.EXPIRED -> {
                val error = AdvertisingError(
                    loader.errorBuilder,
                    3,
                    hashMapOf<String, Any?>("lmd_error_underlying_error_key" to null)
                )
                viewModel.updateState(AdEvent.AdFailed(error))
            }

            SASAdStatus.READY -> {
                viewModel.updateState(AdEvent.AdShown)
            }

            else -> {}
        }
    }
}
