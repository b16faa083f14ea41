// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows the activities for Batch's sessions; the stand-in opens no session, so it has nothing to do on them. */
open class BatchActivityLifecycleHelper : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
