/*
 * Tracks whether the app and its MainActivity are in the foreground, and reports each change to
 * registered listener lambdas. The activity callbacks update the activity flags and activityState.
 * The app-level callbacks update applicationState. Each state assignment goes through a setter
 * that writes an observable delegate, and that delegate passes the new value to the matching
 * observer list. onBackground also records launch data and the current version. It then re-arms
 * pendingStartCheck, so the next started activity can get a default navigation source. The object
 * registers itself on the process-wide lifecycle when it is constructed.
 */
package com.fenrabex.fr.core.navigation

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import analytics2.Analytics
import analytics2.ContentSectionHolder
import analytics4.ApplicationDidEnterBackgroundEvent
import analytics4.ApplicationWillEnterForegroundEvent
import app.navigation2.RouteController
import app.rating.prefs.AppRatingPreferences2
import app.source.BillingService
import app.version.AppVersionTrackingService
import com.fenrabex.fr.MainActivity
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.ActivityState
import fragment.visibility.ActivityStateData
import fragment.visibility.ApplicationState
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.properties.Delegates
import logging.Logger

class AppVisibilityHelperImpl @Inject constructor(
    private val analyticsTracker: Analytics,
    private val userDiscoveryPreferences: AppRatingPreferences2,
    private val stackController: RouteController,
    private val appVersionService: AppVersionTrackingService
) : AppVisibilityHelper, LifecycleOwner {

    override var applicationForeground: Boolean = false

    /**
     * The listeners are kept in an ArrayList, so adding the same lambda twice makes it run twice
     * per assignment.
     */
    private val applicationObservers = arrayListOf<(ApplicationState) -> Unit>()
    /**
     * Starts as BACKGROUND. The setter hands each new value to applicationStateObservable before
     * storing it, and that hand-off is what notifies the listeners.
     */
    private var applicationState: ApplicationState = ApplicationState.BACKGROUND
        set(value) {
            applicationStateObservable = value
            field = value
        }

    override var activityCreated: Boolean = false

    override var activityStarted: Boolean = false

    override var activityResumed: Boolean = false

    private val activityObservers = arrayListOf<(ActivityStateData) -> Unit>()
    /**
     * Starts as CREATED with no activity. The setter forwards each new value to
     * activityStateObservable.
     */
    private var activityState: ActivityStateData = ActivityStateData(ActivityState.CREATED, null)
        set(value) {
            activityStateObservable = value
            field = value
        }

    /**
     * In-memory count that only onBackground raises and only the foreground logs read. For
     * example, after two onBackground calls, the next onForeground logs launch=2.
     */
    private val launchCount = AtomicInteger(0)

    /**
     * Starts true, so the first activity start after construction also runs the default-source
     * check.
     */
    private var pendingStartCheck = true

    init {
        lifecycle.addObserver(this)
    }

    // notifies the registered observers on every change
    private var applicationStateObservable: ApplicationState by Delegates.observable(applicationState) { _, _, newValue ->
        applicationObservers.forEach { it(newValue) }
    }

    /**
     * Both delegates start from their backing property's value without notifying anyone. They then
     * fire on every assignment, even when the value is unchanged. For example, onAppStarted
     * followed by onForeground notifies FOREGROUND twice.
     */
    private var activityStateObservable: ActivityStateData by Delegates.observable(activityState) { _, _, newValue ->
        activityObservers.forEach { it(newValue) }
    }

    override fun addActivityObserver(observer: (ActivityStateData) -> Unit) {
        activityObservers.add(observer)
    }

    override fun addApplicationObserver(observer: (ApplicationState) -> Unit) {
        applicationObservers.add(observer)
    }

    /**
     * Returns the ProcessLifecycleOwner lifecycle on every read; this class keeps no lifecycle of
     * its own.
     */
    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    /**
     * Only MainActivity changes the activity flags and activityState, and the destroyed, paused,
     * resumed and stopped callbacks apply the same filter.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            activityCreated = true
            activityState = ActivityStateData(ActivityState.CREATED, activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            activityCreated = false
            activityState = ActivityStateData(ActivityState.DESTROYED, activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is MainActivity) {
            activityResumed = false
            activityState = ActivityStateData(ActivityState.PAUSED, activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is MainActivity) {
            activityResumed = true
            activityState = ActivityStateData(ActivityState.RESUMED, activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        if (activity is MainActivity) {
            activityStarted = true
            activityState = ActivityStateData(ActivityState.STARTED, activity)
        }

        // Unlike the MainActivity branch above, this check runs for whichever activity starts
        // first. It then disarms itself until onBackground sets the flag again.
        if (pendingStartCheck) {
            pendingStartCheck = false

            // The fragment may be of any type or null. Anything that is not a ContentSectionHolder
            // falls through to the activity branch.
            val fragmentToStart = stackController.currentFragment
            Logger.e("On Activity started from BACKGROUND [currentActivity:$activity, currentFragment:$fragmentToStart]")

            // give a default source to the current screen when it has none
            if (fragmentToStart is ContentSectionHolder && fragmentToStart.navigationInfo == null) {
                fragmentToStart.setNavigationInfo(BillingService.FROM_BACKGROUND)
            } else {
                // Reached when the fragment is not a holder or already has a source. In the second
                // case the activity still gets FROM_BACKGROUND if its own source is null.
                if (activity is ContentSectionHolder) {
                    if (activity.navigationInfo == null) {
                        activity.setNavigationInfo(BillingService.FROM_BACKGROUND)
                    }
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is MainActivity) {
            activityStarted = false
            activityState = ActivityStateData(ActivityState.STOPPED, activity)
        }
    }

    /**
     * onAppStarted/onAppStopped and onForeground/onBackground write the same flag and state. Of
     * the four, only onBackground also updates counters, preferences and the version record.
     */
    override fun onAppStarted() {
        applicationForeground = true
        applicationState = ApplicationState.FOREGROUND
        val count = launchCount.get()
        Logger.e("App just moved to FOREGROUND (launch=$count) with onStart")

        // analytics
        analyticsTracker.trackEvent(ApplicationWillEnterForegroundEvent(), null)
    }

    override fun onAppStopped() {
        applicationForeground = false
        applicationState = ApplicationState.BACKGROUND
        Logger.e("App just moved to BACKGROUND with onStop")

        // analytics
        analyticsTracker.trackEvent(ApplicationDidEnterBackgroundEvent(), null)
    }

    override fun onBackground() {
        applicationForeground = false
        applicationState = ApplicationState.BACKGROUND
        launchCount.incrementAndGet()

        // increment number of launches
        userDiscoveryPreferences.setLaunchCount(userDiscoveryPreferences.getLaunchCount() + 1)
        userDiscoveryPreferences.setAppCloseDate(Date())

        // the next activity start will run the start check
        pendingStartCheck = true

        appVersionService.recordCurrentVersion()

        Logger.e("App just moved to BACKGROUND with onPause")
    }

    override fun onForeground() {
        applicationForeground = true
        applicationState = ApplicationState.FOREGROUND
        val count = launchCount.get()
        Logger.e("App just moved to FOREGROUND (launch=$count) with onResume")
    }

    /**
     * Removal matches by equals, so only the instance that was added is removed, and only its
     * first occurrence.
     */
    override fun removeActivitynObserver(observer: (ActivityStateData) -> Unit) {
        activityObservers.remove(observer)
    }

    override fun removeApplicationObserver(observer: (ApplicationState) -> Unit) {
        applicationObservers.remove(observer)
    }
}
