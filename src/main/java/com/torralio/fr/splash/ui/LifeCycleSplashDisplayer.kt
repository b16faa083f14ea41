package com.torralio.fr.splash.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import shared.kit.feature.splash.display.SplashDisplayer
import shared.kit.feature.splash.display.SplashView
import shared.kit.feature.splash.model.SplashCallback
import shared.kit.feature.splash.model.SplashModel
import shared.kit.feature.splash.model.SplashViewModelFactory
import java.lang.ref.WeakReference

/**
 * Base [SplashDisplayer] observing a lifecycle: hides the splash when the lifecycle is destroyed.
 */
open class LifeCycleSplashDisplayer(
    var viewModelFactory: SplashViewModelFactory
) : SplashDisplayer, LifecycleObserver {

    var currentActivityReference: WeakReference<FragmentActivity> = WeakReference(null)
    var splashView: SplashView? = null
    var splashPresenter: SplashCallback? = null

    /** Keeps the activity the splash is shown over (AdvertisingSplashActivity). */
    fun setActivityRef(activity: FragmentActivity) {
        currentActivityReference = WeakReference(activity)
    }

    /** Follows [owner]'s lifecycle, so that the splash is hidden when it is destroyed. */
    fun initSplashPresenter(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    /**
     * Show splash screen
     */
    override fun showSplash(modelView: SplashModel) {}

    /**
     * Hide splash screen
     */
    open fun hide() {}

    /**
     * Hides the splash when the lifecycle is destroyed
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        this.hide()
    }
}
