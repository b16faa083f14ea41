/*
 * Reports page visibility for a fragment like SimpleVisibilityViewModel does, but also tracks a
 * fetch cycle so visibility reports wait until the fetch state is ready. updateFetchStatus starts
 * a cycle, and initializeFetchState ends it and allows visibility handling. Visibility changes
 * come from the base listeners through saveLastUserVisible and onVisibilityChanged. Until
 * initializeFetchState is first called, both of these do nothing.
 */
package fragment.visibility

import analytics2.Analytics
import androidx.fragment.app.Fragment
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fr.torralio.foundation.visibility.FragmentVisibilityManager
import fragment.visibility.FetchStatus.AUTOMATIC_FETCH
import fragment.visibility.FetchStatus.AUTOMATIC_REFRESH
import fragment.visibility.FetchStatus.INITIAL
import fragment.visibility.FetchStatus.MANUEL_REFRESH
import fragment.visibility.FetchStatus.RETRY
import launch.AppLaunchInfoHelper

/**
 * Advanced analytics, specifically to track state during fetch progress (other than displayed)
 * app usage depending on the [FetchStatus]
 */
open class FetchStatusViewModel(
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    fragment: Fragment,
    appVisibilityHelper: AppVisibilityHelper,
    pagerVisibilityManager: PagerVisibilityManager? = null,
    pagerKey: String? = null,
    position: Int? = null,
    ): FragmentVisibilityViewModel(analytics, appLaunchInfoHelper, fragment) {

    /**
     * Reset to INITIAL each time a visibility change is reported.
     */
    var fetchStatus: FetchStatus? = FetchStatus.INITIAL
    var initialized: Boolean = false
    /**
     * While true, updateFetchStatus only records the new status; only initializeFetchState sets it
     * back to false.
     */
    var fetchInProgress: Boolean = false
    private var automaticRefreshPending: Boolean = false
    /**
     * Set by AUTOMATIC_FETCH; blocks onVisibilityChanged until initializeFetchState clears it.
     */
    private var pendingFetch: Boolean = false

    init {
        visibilityManager = FragmentVisibilityManager(
            appVisibilityHelper = appVisibilityHelper,
            fragmentVisibleObserver = userVisibilityListener,
            fragmentActiveObserver = fragmentVisibilityListener,
            pagerVisibilityManager = if (pagerKey == null) {
                null
            } else {
                pagerVisibilityManager
            },
            pagerKey = pagerKey,
            pagerPosition = position,
        )
        // The `!!` cannot fail because the manager was assigned just above.
        getFragment()?.lifecycle?.addObserver(visibilityManager!!)
    }

    final override fun saveLastUserVisible() {
        if (!initialized) return

        // Recording only while the fragment is hidden keeps the value from before it became
        // visible, so onVisibilityChanged can detect the change.
        if (!fragmentVisible) {
            lastUserVisible = userVisible
        }
    }

    final override fun onVisibilityChanged() {
        if (pendingFetch || !initialized) return
        if (userVisible && fragmentVisible) {
            getFragment()
            appLaunchInfoHelper.onScreenVisible()
            // Reports only when user visibility differs from the value saved while hidden, which
            // avoids reporting the same visible state twice.
            if (lastUserVisible != userVisible) {
                when (fetchStatus) {
                    AUTOMATIC_REFRESH -> {
                        // If a refresh already happened while hidden, pages are reported now;
                        // otherwise the subclass hook runs the refresh.
                        if (automaticRefreshPending) {
                            automaticRefreshPending = false
                            onPagesVisible(pagesData = getPagesData())
                        } else {
                            onAutomaticRefresh()
                        }
                    }
                    else -> {
                        val source = getPagesData()
                        onPagesVisible(pagesData = source)
                    }
                }

                fetchStatus = INITIAL
            }
        }
    }

    /**
     * Ends a fetch cycle: it allows the next updateFetchStatus and re-enables visibility handling.
     */
    fun initializeFetchState() {
        fetchInProgress = false
        pendingFetch = false
        initialized = true
    }

    open fun onAutomaticRefresh() {}

    open fun onFetchStatusChanged(fetchStatus: FetchStatus, afterScroll: Boolean) {}

    /**
     * The status is stored even when a fetch is in progress. Only the first call of a cycle
     * invokes onFetchStatusChanged. Example: AUTOMATIC_FETCH and then RETRY stores RETRY, but the
     * hook only saw AUTOMATIC_FETCH.
     */
    fun updateFetchStatus(status: FetchStatus) {

        // Whether the previous status was AUTOMATIC_REFRESH, read before it is overwritten.
        val automatic = fetchStatus == AUTOMATIC_REFRESH
        fetchStatus = status
        when (status) {
            INITIAL -> {
                if (!fetchInProgress) {
                    fetchInProgress = true
                    // Only the initial load passes afterScroll false.
                    onFetchStatusChanged(status, afterScroll = false)
                }
            }
            AUTOMATIC_REFRESH -> {
                if (!fetchInProgress) {
                    automaticRefreshPending = ((automaticRefreshPending || (!automatic && fetchInProgress)))
                    fetchInProgress = true
                    onFetchStatusChanged(status, afterScroll = true)
                }
            }
            MANUEL_REFRESH, RETRY -> {
                if (!fetchInProgress) {
                    fetchInProgress = true
                    onFetchStatusChanged(status, afterScroll = true)
                }
            }
            AUTOMATIC_FETCH -> {
                if (!fetchInProgress) {
                    fetchInProgress = true
                    pendingFetch = true
                    onFetchStatusChanged(status, afterScroll = true)
                }
            }
            else -> {}
        }
    }
}
