/*
 * Decides, when an activity resumes after the app went to the background, whether to show an
 * advertising splash over it. The process lifecycle's ON_STOP marks the app as backgrounded. The
 * first resume after that checks the screen type, ad availability, user consent, the splash
 * switch, whether a splash was already shown, and how long ago the stored close date lies. Every
 * resume then marks the app as foregrounded, so later resumes skip the check until the next
 * ON_STOP. No splash can appear while splashListener is null.
 */
package com.torralio.fr.splash.data

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import shared.kit.application.state.AppState
import shared.kit.feature.splash.advertising.AdvertisingScreen
import shared.kit.feature.splash.advertising.AdvertisingSplashManager
import shared.platform.core.services.advertising.splash.AdsAvailability
import shared.platform.core.services.advertising.splash.SplashAdvertisingConfiguration
import shared.platform.core.services.advertising.splash.SplashDataStore
import shared.platform.core.services.storage.preferences.SharedPreferencesStore
import java.util.Date
import javax.inject.Inject
import kotlin.reflect.KClass

class AdvertisingSplashActivityLifecycle  @Inject constructor(

        ): LifecycleObserver, Application.ActivityLifecycleCallbacks, LifecycleOwner {

    init {
        // Registering during construction makes ON_STOP reach this instance from the start;
        // without it lifecycleState would stay FOREGROUND after the first resume.
        registerLifeCycle()
    }

    private fun registerLifeCycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        lifecycleState = AppState.BACKGROUND
    }

    var splashListener: SplashListener? = null

    /**
     * Starting as BACKGROUND means the first screen resumed at launch is also checked.
     */
    var lifecycleState: AppState = AppState.BACKGROUND

    /**
     * Handles the advertising splash when the app comes back to foreground.
     */
    interface SplashListener

    /**
     * ActivityLifecycle.Callbacks
     */

    override fun onActivityResumed(activity: Activity) {
        if (activity is AdvertisingScreen && !activity.isSplashExcluded() && lifecycleState == AppState.BACKGROUND) {
            val listener = splashListener
            if (listener != null) {
                // The listener must be an AdvertisingSplashManager, or this cast throws
                // ClassCastException.
                val manager = listener as AdvertisingSplashManager
                val configuration = manager.splashConfiguration as SplashAdvertisingConfiguration
                val adsAvailable = (configuration.adsAvailability as AdsAvailability).isAvailable()
                var displaySplash = false
                if (adsAvailable && configuration.userConsent.isGranted()
                        && (manager.splashConfiguration as SplashAdvertisingConfiguration).isSplashEnabled()
                        && !manager.splashDisplayed) {
                    // Interval in seconds since the app was closed, 300 by default
                    val timeInterval = (manager.splashConfiguration as SplashAdvertisingConfiguration).confManager.currentConf()
                            .thirdsParties?.rallatroConf?.splash?.timeInterval?.toLong() ?: 300L
                    // Example: with timeInterval 300, limitDate is 300000 ms before now, so the
                    // splash shows only if the app closed more than five minutes ago.
                    val limitDate = Date(System.currentTimeMillis() - timeInterval * 1000)
                    val preferences = ((manager.splashDataStore as SplashDataStore).preferencesStore as SharedPreferencesStore).sharedPreferences
                    val type: KClass<*> = Date::class
                    val closeDate: Date? = when (type) {
                        String::class -> preferences.getString("app_close_date", null) as Date?
                        Int::class -> preferences.getInt("app_close_date", -1) as Date?
                        Boolean::class -> preferences.getBoolean("app_close_date", false) as Date?
                        Float::class -> preferences.getFloat("app_close_date", -1.0f) as Date?
                        Long::class -> preferences.getLong("app_close_date", -1L) as Date?
                        Date::class -> if (preferences.contains("app_close_date")) {
                            // The close date is read as epoch milliseconds, and a missing key
                            // gives null instead of a date.
                            Date(preferences.getLong("app_close_date", 0L))
                        } else {
                            null
                        }
                        else -> throw UnsupportedOperationException("Not yet implemented")
                    }
                    // Without a stored close date, displaySplash stays false and no splash is
                    // shown.
                    if (closeDate != null) {
                        displaySplash = closeDate.before(limitDate)
                    }
                }
                if (displaySplash) {
                    // The flag is set before displaying, so later resumes skip the splash for as
                    // long as the manager keeps it set.
                    manager.splashDisplayed = true
                    activity.displaySplash()
                }
            }
        }
        // This runs on every resume, whether or not the splash checks applied.
        lifecycleState = AppState.FOREGROUND
    }
    override fun onActivityPaused(activity: Activity) { }
    override fun onActivityStarted(activity: Activity) { }
    override fun onActivityDestroyed(activity: Activity) { }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }
    override fun onActivityStopped(activity: Activity) { }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
}
