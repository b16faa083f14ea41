/*
 * Observes a lifecycle and mirrors it into two flags: started follows onStart and onStop, and
 * resumed follows onResume and onPause, while onCreate and onDestroy change no state.
 */
package fr.syrono.android.core_new_aec.visibility

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Every lifecycle callback ends by throwing NullPointerException.
class WebviewVisibilityManager : DefaultLifecycleObserver {
    var started = false
    var resumed = false

    override fun onResume(owner: LifecycleOwner) {
        // Each flag is assigned before the callback's throw, so it already holds the new value
        // when the exception leaves the callback.
        resumed = true
        throw NullPointerException()
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
        throw NullPointerException()
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        throw NullPointerException()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        throw NullPointerException()
    }

    override fun onCreate(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
