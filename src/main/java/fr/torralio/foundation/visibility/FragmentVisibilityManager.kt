/*
 * Derives two flags for one fragment, visible and active. They come from the app state, the
 * activity state, the fragment's own lifecycle and, optionally, its page in a pager. Every input
 * change ends in updateVisibility, which recomputes both flags and notifies listeners only when a
 * flag flips. Construction registers observers with the app helper and the pager manager, so clear
 * has to be called to unregister them. started and resumed change only in the lifecycle callbacks,
 * so the instance must also observe the fragment's lifecycle.
 */
package fr.torralio.foundation.visibility

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import fragment.visibility.ActivityState
import fragment.visibility.ActivityStateData
import fragment.visibility.ApplicationState
import fragment.visibility.PagerVisibilityManager
import fragment.visibility.PagesVisibility
import logging.Logger

class FragmentVisibilityManager(
    val appVisibilityHelper: AppVisibilityHelper,
    fragmentVisibleObserver: ((Boolean) -> Unit)? = null,
    fragmentActiveObserver: ((Boolean) -> Unit)? = null,
    pagerVisibilityManager: PagerVisibilityManager? = null,
    pagerKey: String? = null,
    pagerPosition: Int? = null
) : DefaultLifecycleObserver {

    var visible = false
        private set
    var active = false
        private set
    var started = false
        private set
    var resumed = false
        private set
    /**
     * Written by PagerVisibilityObserver, and read only when init attached a pager manager.
     */
    var pagerVisible = false
    var pagerActive = false


    private val visibleCallback = fragmentVisibleObserver
    private val activeCallback = fragmentActiveObserver

    private val visibleListeners = mutableListOf<(Boolean) -> Unit>()
    private val activeListeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * Both states lead to the same recompute. The foreground flag is read from
     * appVisibilityHelper, not from the state passed in.
     */
    private val appStateObserver: (ApplicationState) -> Unit = { state ->
        when (state) {
            ApplicationState.FOREGROUND -> updateVisibility()
            ApplicationState.BACKGROUND -> updateVisibility()
            else -> {
                //NOOP
            }
        }
    }
    private val activityStateObserver: (ActivityStateData) -> Unit = { state ->
        val activity = state.activity
        when (state.activityState) {
            ActivityState.CREATED,
            ActivityState.STARTED,
            ActivityState.RESUMED,
            ActivityState.PAUSED,
            ActivityState.STOPPED,
            ActivityState.DESTROYED -> {
                // Recomputes for any listed state, but only when the event carries a non-null
                // activity. That activity is not compared with the fragment's own.
                activity?.apply {
                    updateVisibility()
                }
            }
            else -> {
                //NO OP
            }
        }
    }

    /**
     * Built during construction with this, before init registers it. It filters pager events by
     * pagerKey and pagerPosition.
     */
    private val pagerObserver: (PagesVisibility?) -> Unit =
        PagerVisibilityObserver(pagerKey, pagerPosition, this)

    private var pagerVisibilityManager: PagerVisibilityManager? = null

    private var pagerPosition: Int? = null

    init {
        appVisibilityHelper.addApplicationObserver(appStateObserver)
        appVisibilityHelper.addActivityObserver(activityStateObserver)
        fragmentVisibleObserver?.let { visibleListeners.add(it) }
        fragmentActiveObserver?.let { activeListeners.add(it) }
        // A pager is attached only when both the position and the manager are non-null. Otherwise
        // updateVisibility treats the pager conditions as true.
        pagerPosition?.let { position ->
            pagerVisibilityManager?.let {
                this.pagerVisibilityManager = it
                this.pagerPosition = position
                this.pagerVisibilityManager?.addObserver(pagerObserver)
            }
        }
    }

    /** Stops observing the app, the activity and the pager, and drops the fragment's listeners. */
    fun clear() {
        appVisibilityHelper.removeApplicationObserver(appStateObserver)
        appVisibilityHelper.removeActivitynObserver(activityStateObserver)
        pagerVisibilityManager?.removeObserver(pagerObserver)
        // After this, later updates may still change the flags, but no one is notified.
        visibleListeners.clear()
        activeListeners.clear()
    }

    /**
     * Logs once per listener, after calling it, so nothing is logged when the list is empty.
     * Calling it directly does not change the stored active flag.
     */
    fun notifyActiveListeners(active: Boolean) {
        activeListeners.forEach {
            it(active)
            Logger.log("FragmentState position ${pagerPosition ?: "- Pas de pager"} - active $active")
        }
    }

    fun notifyVisibleListeners(visible: Boolean) {
        visibleListeners.forEach {
            it(visible)
            Logger.log("FragmentState position ${pagerPosition ?: "- Pas de pager"} - visible $visible")
        }
    }

    fun updateVisibility() {
        // Without a pager these are true, so only the app, activity and fragment lifecycle decide.
        val extPagerVisible = if (pagerVisibilityManager == null) true else pagerVisible
        val extPagerActive = if (pagerVisibilityManager == null) true else pagerActive
        // Example: the app is in the foreground, the activity is started and resumed, and the
        // fragment is started but paused. That gives visible true and active false.
        val fragmentVisible = (appVisibilityHelper.applicationForeground
            && appVisibilityHelper.activityStarted
            && started
            && extPagerVisible)

        // fragmentVisible is the first term, so active can never be true while visible is false.
        val fragmentActive = fragmentVisible
            && appVisibilityHelper.activityResumed
            && resumed
            && extPagerActive

        // When becoming active, visibility is reported first; otherwise inactivity is reported first.
        if (fragmentActive) {
            if (fragmentVisible != visible) {
                visible = fragmentVisible
                if (visible) {
                    Logger.log("Fragment became visible")
                } else {
                    Logger.log("Fragment became unvisible")
                }
                notifyVisibleListeners(visible)
            }
            if (fragmentActive != active) {
                active = fragmentActive
                if (active) {
                    Logger.log("Fragment became active")
                } else {
                    Logger.log("Fragment became unactive")
                }
                notifyActiveListeners(active)
            }
        } else {
            // Dropping active first keeps the rule on the way down: listeners never see active
            // true together with visible false.
            if (fragmentActive != active) {
                active = fragmentActive
                if (active) {
                    Logger.log("Fragment became active")
                } else {
                    Logger.log("Fragment became unactive")
                }
                notifyActiveListeners(active)
            }
            if (fragmentVisible != visible) {
                visible = fragmentVisible
                if (visible) {
                    Logger.log("Fragment became visible")
                } else {
                    Logger.log("Fragment became unvisible")
                }
                notifyVisibleListeners(visible)
            }
        }
    }

    /**
     * Changes no fragment flag. It only recomputes from the current app and activity state.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        updateVisibility()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        updateVisibility()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resumed = false
        updateVisibility()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resumed = true
        updateVisibility()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        started = true
        updateVisibility()
    }

    /**
     * Clearing started makes fragmentVisible false, which also forces active false in the same
     * pass.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        started = false
        updateVisibility()
    }
}
