/*
 * Holds the payload describing the current app launch and pushes every change to registered
 * callbacks. It registers with the process-wide lifecycle on construction. Going to background
 * clears the source to null, and returning to foreground sets the no-op payload only if nothing
 * has set a source in between.
 */
package com.fenrabex.fr.helper

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import fr.torralio.foundation.visibility.AppLifecycleListener
import kotlin.properties.Delegates
import logging.Logger
import app.navigation.ReaderNavigator
import analytics.payload.NoOpPayloadBuilder
import analytics.payload.PayloadBuilder

class AppLaunchSourceManager(
  val messagingHelper: ReaderNavigator
) : AppLifecycleListener, LifecycleOwner {

  /* SOURCE */

  private val observers = ArrayList<(PayloadBuilder?) -> Unit>()

  /**
   * Every assignment notifies observers in registration order, even when the value is unchanged.
   */
  var launchSource by Delegates.observable<PayloadBuilder?>(null) { _, _, newValue ->
    Logger.e("New launched source: $newValue")
    observers.forEach { it.invoke(newValue) }
  }

  fun updateLaunchSource(launchSource: PayloadBuilder?) {
    this.launchSource = launchSource
  }

  fun addObserver(observer: (PayloadBuilder?) -> Unit) {
    observers.add(observer)
  }

  /* LIFECYCLE */

  override val lifecycle get() = ProcessLifecycleOwner.get().lifecycle
  override fun onActivityPaused(activity: Activity) = Unit
  override fun onActivityStopped(activity: Activity) = Unit
  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
  override fun onActivityDestroyed(activity: Activity) = Unit
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
  override fun onActivityStarted(activity: Activity) = Unit
  override fun onActivityResumed(activity: Activity) = Unit

  override fun onAppStarted() = Unit
  override fun onAppStopped() = Unit

  /**
   * Declared after the properties, so any callback dispatched while registering already finds
   * observers and launchSource initialised.
   */
  init {
    lifecycle.addObserver(this)
  }

  override fun onBackground() {
    updateLaunchSource(null)
  }

  override fun onForeground() {
    // Only fills an empty source, so a value assigned before this callback is not overwritten.
    if (launchSource == null) {
      updateLaunchSource(NoOpPayloadBuilder.INSTANCE)
    }
  }
}
