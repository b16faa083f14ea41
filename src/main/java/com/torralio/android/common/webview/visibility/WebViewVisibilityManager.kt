/*
 * Follows a Lifecycle's start, resume, pause and stop events and derives two public flags, visible
 * and active, which are true only while the owner is started and resumed. Each callback sets its
 * raw flag and then calls updateState, which switches the public flags in a fixed order. The
 * callbacks run only after the instance is added as an observer to a Lifecycle.
 */
package com.torralio.android.common.webview.visibility

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import timber.log.Timber

class WebViewVisibilityManager : LifecycleObserver {

    private val listeners = mutableListOf<(isStop: Boolean, isPause: Boolean) -> Unit>()

    private var started: Boolean = false
    private var resumed: Boolean = false
    private var paused: Boolean = false

    var visible: Boolean = false
        private set

    var active: Boolean = false
        private set

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        started = true
        updateState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        resumed = true
        paused = false
        // Both arguments take the started value, so a resume after ON_START passes (true, true).
        // Listeners run before updateState and still see the old flags.
        val isStop = started
        val isPause = started
        listeners.forEach { listener ->
            listener(isStop, isPause)
        }
        updateState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        resumed = false
        paused = true
        updateState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        started = false
        updateState()
    }

    private fun updateState() {
        // Both values come from the same formula, so visible and active always end up equal after
        // each update.
        val nextVisibility = started && resumed && !paused
        val nextActivity = started && resumed && !paused

        // Visibility before activity
        if (nextActivity && resumed && !paused) {
            if (nextVisibility != visible) {
                setVisible(nextVisibility)
                Timber.d("Webview is not yet initialized")
            }
            if (nextActivity != active) {
                setActive(nextActivity)
                Timber.d("Webview is not yet initialized")
            }

        } else {
            // Active before visibility
            if (nextActivity != active) {
                setActive(nextActivity)
                Timber.d("Webview is not yet initialized")
            }
            if (nextVisibility != visible) {
                setVisible(nextVisibility)
                Timber.d("Webview is not yet initialized")
            }
        }
    }

    private fun setActive(isActive: Boolean) {
        active = isActive
        if (isActive) {
            Timber.d("Web view became active")
        } else {
            Timber.d("Web view became unactive")
        }

    }

    private fun setVisible(isVisible: Boolean) {
        visible = isVisible
        if (isVisible) {
            Timber.d("Web view became visible")
        } else {
            Timber.d("Web view became unvisible")
        }
    }
}
