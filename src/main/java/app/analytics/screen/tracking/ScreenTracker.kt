package app.analytics.screen.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber

// Written from its caller (the old FenrabexApplication, which registers it): follows the screens shown, logging each
// activity that comes to the front.
class ScreenTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        Timber.d("Screen %s", activity.javaClass.simpleName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
