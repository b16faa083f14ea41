/*
 * Puts two callback sources into one contract. The four annotated methods are bound to events of
 * whichever LifecycleOwner this is added to. The activity methods come from
 * Application.ActivityLifecycleCallbacks and are redeclared here without bodies, so every
 * implementer must provide each one.
 */
package fr.torralio.foundation.visibility

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface AppLifecycleListener: LifecycleObserver, Application.ActivityLifecycleCallbacks {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppStarted()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppStopped()

    /**
     * onForeground and onBackground follow resume and pause, not start and stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackground()

    override fun onActivityCreated(activity: Activity, bundle: Bundle?)

    override fun onActivityStarted(activity: Activity)

    override fun onActivityResumed(activity: Activity)

    override fun onActivityPaused(activity: Activity)

    override fun onActivityStopped(activity: Activity)

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle)

    override fun onActivityDestroyed(activity: Activity)
}
