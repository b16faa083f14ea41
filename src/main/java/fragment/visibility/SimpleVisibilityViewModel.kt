/*
 * Reports page data each time the fragment becomes both user-visible and active after being
 * hidden. The visibility manager it builds sends its changes to the base listeners. Those
 * listeners call saveLastUserVisible and then onVisibilityChanged.
 */
package fragment.visibility

import analytics2.Analytics
import androidx.fragment.app.Fragment
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fr.torralio.foundation.visibility.FragmentVisibilityManager
import launch.AppLaunchInfoHelper

/**
 * Simplified analytics view model tracking the visibility of a fragment
 */
open class SimpleVisibilityViewModel(
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment,
    pagerVisibilityManager: PagerVisibilityManager? = null,
    pagerKey: String? = null,
    position: Int? = null,
): FragmentVisibilityViewModel(analytics, appLaunchInfoHelper, fragment) {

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
        getFragment()?.lifecycle?.addObserver(visibilityManager!!)
    }

    final override fun saveLastUserVisible() {
        // Saving only while inactive keeps the user visibility from before activation for the
        // comparison in onVisibilityChanged.
        if (!fragmentVisible) {
            lastUserVisible = userVisible
        }
    }

    final override fun onVisibilityChanged() {
        if (userVisible && fragmentVisible) {
            getFragment()
            appLaunchInfoHelper.onScreenVisible()
            // Example: the fragment was hidden with userVisible false and becomes visible, so true
            // differs from false and pages are reported once; a repeated true does not report
            // again.
            if (lastUserVisible != userVisible) {
                val source = getPagesData()
                onPagesVisible(pagesData = source)
            }
        }
    }
}
