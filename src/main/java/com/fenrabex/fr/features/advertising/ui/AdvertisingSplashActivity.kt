/*
 * Shows an advertising splash screen and reveals a close button after a configured delay. On
 * create, the activity injects its fields and registers itself with the splash displayer as view,
 * activity reference and presenter. The close button finishes it with a cancelled result, and
 * finishWithResult maps its flag to RESULT_OK or RESULT_CANCELED before finishing.
 */
package com.fenrabex.fr.features.advertising.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.torralio.fr.splash.ui.LifeCycleSplashDisplayer
import com.fenrabex.fr.R

import dagger.android.AndroidInjection as AppInjector
import shared.platform.core.services.advertising.splash.SplashAdvertisingConfiguration
import shared.kit.feature.splash.display.SplashDisplayer
import shared.kit.feature.splash.display.SplashView

import javax.inject.Inject

class AdvertisingSplashActivity : AppCompatActivity(), SplashView {

    @Inject
    lateinit var splashDisplayer: SplashDisplayer

    @Inject
    lateinit var splashAdvertisingConfiguration: SplashAdvertisingConfiguration

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the
        // displayer is used below.
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        (splashDisplayer as LifeCycleSplashDisplayer).run {
            splashView = this@AdvertisingSplashActivity
            setActivityRef(this@AdvertisingSplashActivity)
            initSplashPresenter(this@AdvertisingSplashActivity)
        }

        // If any link in the config chain is null, the value is 0, so the button fades in at once.
        // For example, a timeout of 5 gives a start delay of 5000 ms.
        val splashDurationMillis = splashAdvertisingConfiguration.getConfig().thirdsParties?.rallatroConf?.splash?.closeButtonTimeout?.toLong() ?: 0L

        // The close button fades in once the configured timeout (in seconds) has elapsed
        val closeButton = findViewById<ImageView>(R.id.close_button).apply {
            alpha = 0f
            // The button is visible but transparent, so it can already be clicked during the
            // delay.
            visibility = View.VISIBLE
            setOnClickListener(CloseButtonClickListener(this@AdvertisingSplashActivity))

            animate()
                .setStartDelay(splashDurationMillis * 1000L)
                .setDuration(300)
                .alpha(1f)
                .start()
        }
    }

    fun finishWithResult(hasSuccess: Boolean) {
        setResult(if (hasSuccess) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}
