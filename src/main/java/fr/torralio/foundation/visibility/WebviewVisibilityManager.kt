/*
 * Works out whether a fragment that hosts a web view is visible and active. It combines the app's
 * foreground state, the host activity's started and resumed state, the fragment's own lifecycle
 * and, when a pager is given, which pager page is on screen. App callbacks, activity callbacks,
 * pager events and lifecycle events all lead to updateVisibility, which recomputes both flags.
 * Only on a change does it notify the registered listeners and post a state script into the web
 * view. Notifications are dropped until setWebview attaches a web view, and setWebview then
 * replays the current state.
 */
package fr.torralio.foundation.visibility

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.hash.HashTableUtil
import extensions.evaluateJavascript
import fr.torralio.foundation.webview.LmdWebView
import fragment.visibility.ActivityState
import fragment.visibility.ActivityStateData
import fragment.visibility.ApplicationState
import fragment.visibility.PagerVisibilityManager
import fragment.visibility.PagesVisibility
import logging.Logger

/**
 * The pager arguments only take effect when both the manager and the position are non-null;
 * pagerKey is compared as given, so a null key matches events whose key is null.
 */
@Suppress("LongParameterList")
internal class WebviewVisibilityManager(
    private val appVisibilityHelper: AppVisibilityHelper,
    val fragmentVisibleObserver: ((Boolean) -> Unit)? = null,
    val fragmentActiveObserver: ((Boolean) -> Unit)? = null,
    pagerVisibilityManager: PagerVisibilityManager? = null,
    pagerKey: String? = null,
    pagerPosition: Int? = null
) : DefaultLifecycleObserver, visibility.WebviewVisibilityManager {

    /**
     * Last visibility value that was reported; updateVisibility compares against it so listeners
     * and the page hear only changes.
     */
    private var isVisible: Boolean = false
    /**
     * Last active value that was reported; active is only ever true while visible is also true.
     */
    private var isActive: Boolean = false
    /**
     * Null until setWebview and again after clearWebview; while null, every notification returns
     * early and is lost rather than queued.
     */
    private var webView : LmdWebView? = null

    /**
     * Set by onStart and cleared by onStop.
     */
    private var isStarted: Boolean = false
    /**
     * Set by onResume and cleared by onPause.
     */
    private var isResumed: Boolean = false
    /**
     * Written only by pagerObserver, and read only when a pager manager is present.
     */
    private var pagerVisible: Boolean = false
    private var pagerActive: Boolean = false
    /**
     * Set on the first setWebview and never reset, so only the first attach counts as a first
     * load.
     */
    private var isFragmentLoaded: Boolean = false

    /**
     * Constructor listeners are added first; being public and mutable, others can append more.
     */
    val fragmentVisibleObservers = mutableListOf<((Boolean) -> Unit)>()
    val fragmentActiveObservers = mutableListOf<((Boolean) -> Unit)>()

    /**
     * Both states only trigger a recompute; updateVisibility reads the helper's own flags to learn
     * the actual state.
     */
    val applicationStateObserver: (ApplicationState) -> Unit = { applicationState ->
        when (applicationState) {
            ApplicationState.FOREGROUND -> updateVisibility()
            ApplicationState.BACKGROUND -> updateVisibility()
        }
    }

    /**
     * Events that carry no activity are ignored; every other event simply recomputes.
     */
    val activityStateObserver: (ActivityStateData) -> Unit = {
        val activity = it.activity
        when (it.activityState) {
            ActivityState.CREATED -> if (activity != null) updateVisibility()
            ActivityState.STARTED -> if (activity != null) updateVisibility()
            ActivityState.RESUMED -> if (activity != null) updateVisibility()
            ActivityState.PAUSED -> if (activity != null) updateVisibility()
            ActivityState.STOPPED -> if (activity != null) updateVisibility()
            ActivityState.DESTROYED -> if (activity != null) updateVisibility()
        }
    }

    // Compares against the position given at construction time
    val pagerObserver: (PagesVisibility?) -> Unit = { pagesVisibility ->
        val currentPositionVisible = pagesVisibility?.currentPositionVisible
        val otherPositionVisible = pagesVisibility?.otherPositionVisible
        val lastPositionVisible = pagesVisibility?.lastPositionVisible
        val position = pagerPosition
        if (pagesVisibility?.pagerKey == pagerKey) {
            // One page shown and it is ours, for example current 2, other null, position 2, so the
            // page is visible and active.
            if (currentPositionVisible != null && otherPositionVisible == null && currentPositionVisible == position) {
                pagerVisible = true
                pagerActive = true
            }
            // Two pages are partly shown and one is ours, for example current 2, other 3, position
            // 3, so the page is visible but not active.
            if (currentPositionVisible != null && otherPositionVisible != null && (currentPositionVisible == position || otherPositionVisible == position)) {
                pagerVisible = true
                pagerActive = false
            }
            // This check runs last and overrides the first, so if current and last both equal our
            // position with no other page, the page ends up hidden.
            if (lastPositionVisible != null && otherPositionVisible == null && position == lastPositionVisible) {
                pagerVisible = false
                pagerActive = false
            }
            // The recompute runs for every event with a matching key, even when no branch above
            // changed a flag.
            updateVisibility()
        }
    }

    /**
     * Its nullness decides whether pager flags count at all in updateVisibility.
     */
    var pagerVisibilityManager: PagerVisibilityManager? = null

    /**
     * Holds the constructor position only when a manager was also given; otherwise it stays null
     * and the logs show the no-pager text.
     */
    private var pagerPosition: Int? = null

    init {
        appVisibilityHelper.addApplicationObserver(applicationStateObserver)
        appVisibilityHelper.addActivityObserver(activityStateObserver)
        if (fragmentVisibleObserver != null) { fragmentVisibleObservers.add(fragmentVisibleObserver) }
        if (fragmentActiveObserver != null) { fragmentActiveObservers.add(fragmentActiveObserver) }
        if (pagerVisibilityManager != null && pagerPosition != null) {
            this.pagerVisibilityManager = pagerVisibilityManager
            this.pagerPosition = pagerPosition
            pagerVisibilityManager.addObserver(pagerObserver)
        }
    }

    /**
     * isFragmentLoaded stays true, so a later setWebview replays state without the fade-in.
     */
    override fun clearWebview() {
        webView = null
    }

    override fun setWebview(webview: LmdWebView, animate: Boolean) {
        // While a web view is attached, a second call is ignored and the first view is kept.
        if (webView != null) {
            Logger.debug("Webview is initialized")
            return
        }
        webView = webview
        // True only on the very first attach, which is the only case that allows the fade-in
        // animation.
        val animator = !isFragmentLoaded
        isFragmentLoaded = true

        // Changes that happened before attach were dropped, so the current flags are replayed,
        // visibility before activity.
        if (isVisible) notifyVisibilityChanged(true, animator, animate)
        if (isActive) notifyActiveChanged(true)
    }

    fun updateVisibility() {
        // Without a pager manager, the pager is treated as always visible and active.
        val pagerVisible = if (pagerVisibilityManager == null) true else pagerVisible
        val pagerActive = if (pagerVisibilityManager == null) true else pagerActive
        val currentVisible = appVisibilityHelper.applicationForeground &&
                appVisibilityHelper.activityStarted && isStarted && pagerVisible
        // Active requires visible plus a resumed activity, a resumed fragment and an active pager
        // page.
        val currentActive =
            currentVisible && appVisibilityHelper.activityResumed && isResumed && pagerActive
        // Becoming active: notify visibility first; otherwise notify the loss of activity first
        if (currentActive) {
            if (currentVisible != isVisible) {
                isVisible = currentVisible
                if (currentVisible) {
                    Logger.debug("Fragment became visible")
                } else {
                    Logger.debug("Fragment became unvisible")
                }
                notifyVisibilityChanged(currentVisible, false, false)
            }
            if (currentActive != isActive) {
                isActive = currentActive
                if (currentActive) {
                    Logger.debug("Fragment became active")
                } else {
                    Logger.debug("Fragment became unactive")
                }
                notifyActiveChanged(currentActive)
            }
        } else {
            if (currentActive != isActive) {
                isActive = currentActive
                if (currentActive) {
                    Logger.debug("Fragment became active")
                } else {
                    Logger.debug("Fragment became unactive")
                }
                notifyActiveChanged(currentActive)
            }
            if (currentVisible != isVisible) {
                isVisible = currentVisible
                if (currentVisible) {
                    Logger.debug("Fragment became visible")
                } else {
                    Logger.debug("Fragment became unvisible")
                }
                notifyVisibilityChanged(currentVisible, false, false)
            }
        }
    }

    private fun notifyActiveChanged(active: Boolean) {
        // The flags were already updated by the caller, so a later setWebview replays this state.
        if (webView == null) {
            Logger.debug("WebviewState - Webview is not yet initialized - Position ${pagerPosition ?: "- Pas de pager"} - active $active - ${webView.hashCode()}")
            return
        }

        if (!isFragmentLoaded) {
            Logger.debug("WebviewState - Fragment not yet loaded - Position ${pagerPosition ?: "- Pas de pager"} - active $active - ${webView.hashCode()}")
            return
        }

        // Listeners run at once on the calling thread, before the script that is posted below.
        fragmentActiveObservers.forEach {
            it.invoke(active)
            Logger.debug("WebviewState - FragmentActiveObservers - Position ${pagerPosition ?: "- Pas de pager"} - active $active - ${webView.hashCode()}")
        }

        // Posting defers the work to the view's message queue; webView is read again inside, so if
        // it is cleared before the runnable runs, the script is skipped.
        webView?.post {
            webView?.evaluateJavascript(HashTableUtil.webviewStateScript("active", active))
            Logger.debug("WebviewState - EvaluateJavascriptCompat - Position ${pagerPosition ?: "- Pas de pager"} - active $active - ${webView.hashCode()}")
        }
    }

    private fun notifyVisibilityChanged(visible: Boolean, isFirstLoad: Boolean, animate: Boolean) {
        if (webView == null) {
            Logger.debug("WebviewState - Webview is not yet initialized - Position ${pagerPosition ?: "- Pas de pager"} - visible $visible - ${webView.hashCode()}")
            return
        }

        if (!isFragmentLoaded) {
            Logger.debug("WebviewState - Fragment not yet loaded - Position ${pagerPosition ?: "- Pas de pager"} - visible $visible - ${webView.hashCode()}")
            return
        }

        fragmentVisibleObservers.forEach {
            it.invoke(visible)
            Logger.debug("WebviewState - FragmentVisibleObservers - Position ${pagerPosition ?: "- Pas de pager"} - visible $visible - ${webView.hashCode()}")
        }

        webView?.post {
            // The fade runs only on the first-attach path from setWebview when the caller asked
            // for animation.
            if (isFirstLoad && animate) {
                webView?.visibility = View.VISIBLE
                // Alpha goes from 0 to 1 over 350 ms.
                val mAnimator = ObjectAnimator.ofFloat(webView, "alpha", 0f, 1f)
                mAnimator.duration = 350
                mAnimator.start()
            } else {
                // The view is set VISIBLE in both branches whatever the visible value is; the
                // hidden state reaches the page only through the script.
                webView?.visibility = View.VISIBLE
            }
            webView?.evaluateJavascript(HashTableUtil.webviewStateScript("visible", visible))
            Logger.debug("WebviewState - EvaluateJavascriptCompat - Position ${pagerPosition ?: "- Pas de pager"} - visible $visible - ${webView.hashCode()}")
        }
    }

    /**
     * No flag changes here; the call only recomputes against the helper's current state.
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
        // Clearing resumed drops active while visible can stay true.
        isResumed = false
        updateVisibility()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        isResumed = true
        updateVisibility()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        isStarted = true
        updateVisibility()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Clearing started drops both visible and active; active is notified first.
        isStarted = false
        updateVisibility()
    }
}
