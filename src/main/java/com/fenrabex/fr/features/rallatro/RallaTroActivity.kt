/*
 * Shows a full-screen ad in prestitial or interstitial mode, chosen by an ordinal passed in the
 * launch intent. Dependencies are injected before the base onCreate runs. The injected view model
 * then loads content for that mode, and a RallaTroEventHandler observes its state. In prestitial
 * mode the close button fades in after a configured delay. Tapping it sets the activity result,
 * notifies the interstitial service that the ad closed and navigates back.
 */
package com.fenrabex.fr.features.rallatro

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.advertising.rallatro.RallaTroLoader
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import app.auth.SilentLoginManager
import app.deeplink.AppNavigator
import app.hash.HashTableUtil
import app.navigation2.RouteController
import app.rallatro.RallaTroEventHandler
import adstorage.RallaTroInterstitialService
import app.rallatro.config.RallaTroConfiguration2
import app.rallatro.state.RallaTroMode
import app.source.DefaultAdPage
import app.subscription.ReceiptCheckManager
import com.fenrabex.fr.R
import extensions.hide
import javax.inject.Inject
import keyvalue.KeyValue
import rallatro.model.RallaTroViewModel
import timeutils.secondsToMillis

class RallaTroActivity : AppCompatActivity(), ContentProvider, ContentSectionHolder {

    /**
     * Set in onCreate from the mode: DefaultAdPage for PRESTITIAL and null for INTERSTITIAL.
     * defaultNavigationInfo falls back to DefaultAdPage when this is null.
     */
    override var navigationInfo: KeyValue? = null
        private set

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        this.navigationInfo = navigationInfo
    }

    @Inject
    lateinit var viewModel: RallaTroViewModel

    @Inject
    lateinit var consentRepository: RallaTroLoader

    @Inject
    lateinit var rallaTroConfiguration: RallaTroConfiguration2

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var routeController: RouteController

    @Inject
    lateinit var silentLoginManager: SilentLoginManager

    @Inject
    lateinit var receiptCheckManager: ReceiptCheckManager

    @Inject
    lateinit var rallaTroInterstitialService: RallaTroInterstitialService

    lateinit var rallaTroMode: RallaTroMode

    /**
     * The result code is set before navigating back, so the caller receives it when this screen
     * leaves. In the shown code the only caller is the close button, which passes true.
     */
    fun finishWithResult(success: Boolean) {
        setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        rallaTroInterstitialService.onAdClosed()
        appNavigator.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit fields below are assigned before
        // any lifecycle code can read them.
        HashTableUtil.injectActivity(this)
        super.onCreate(savedInstanceState)

        // The extra holds an enum ordinal, and a missing extra means PRESTITIAL. An ordinal
        // outside RallaTroMode.values() throws ArrayIndexOutOfBoundsException.
        val modeIndex = intent.getIntExtra("smart_ad_mode", RallaTroMode.PRESTITIAL.ordinal)
        rallaTroMode = RallaTroMode.values()[modeIndex]
        navigationInfo = when (rallaTroMode) {
            RallaTroMode.PRESTITIAL -> DefaultAdPage
            RallaTroMode.INTERSTITIAL -> null
        }

        setContentView(R.layout.activity_smart_ad)

        viewModel.load(rallaTroMode)
        viewModel.state.observe(this, Observer(RallaTroEventHandler(this)))
        // The delay is in seconds. It is non-null only in PRESTITIAL mode when createAdParams()
        // returns params with a closeButtonTimeout.
        val closeDelay: Double? = when (rallaTroMode) {
            RallaTroMode.PRESTITIAL -> rallaTroConfiguration.createAdParams()?.closeButtonTimeout
            RallaTroMode.INTERSTITIAL -> {
                // Only prestitials delay the close button
                rallaTroConfiguration.interstitialConfig()
                null
            }
        }
        if (closeDelay != null) {
            val delay = secondsToMillis(closeDelay)
            val closeButton = findViewById<ImageView>(R.id.close_button)
            // The button starts fully transparent. After the converted delay it animates to alpha
            // 1 over 300 ms, so it cannot be seen before the timeout ends.
            closeButton.alpha = 0.0f
            closeButton.hide()
            closeButton.setOnClickListener { finishWithResult(true) }
            closeButton
                .animate()
                .setStartDelay(delay)
                .setDuration(300)
                .alpha(1.0f)
                .start()
        }
    }

    override fun onResume() {
        // Runs on every resume, before super.onResume, passing the current isNeeded() result to
        // launch.
        silentLoginManager.launch(silentLoginManager.isNeeded())
        receiptCheckManager.start()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Attaches on every start, after super.onStart, with both optional arguments null.
        routeController.attach(this, null, null)
    }

    override val defaultNavigationInfo get() = navigationInfo ?: DefaultAdPage
}
