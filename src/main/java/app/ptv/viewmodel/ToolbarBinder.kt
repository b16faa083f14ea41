/*
 * Rebuilds the pager fragment's toolbar for the given user profile. It sets the navigation click
 * listener, clears the menu and applies the PTV toolbar style with the fragment's device style,
 * night mode and image loader, then makes the fragment the toolbar callback.
 */
package app.ptv.viewmodel

import analytics4.TabHeaderSubscriptionButtonDisplayEvent
import app.toolbar.PageType
import app.toolbar.ToolbarBinder.applyToolbarStyle
import app.user2.UserProfile
import com.batch.android.f0.UpdaterAndCmpClickListener

internal class ToolbarBinder(private val pagerFragment: PTVPagerFragment) : (UserProfile?) -> Unit {
    override fun invoke(userProfile: UserProfile?) {
        // True only for a non-null profile with a premium service or access; a null profile gives
        // false, so the display event is tracked.
        val userCanHideAd = userProfile != null && userProfile.hasPremiumService() ||
            userProfile != null && userProfile.hasAccess()
        pagerFragment.appBar.setNavigationOnClickListener(UpdaterAndCmpClickListener(pagerFragment, 1))
        // The menu is cleared before the style is applied, so items do not pile up when the binder
        // runs again for a new profile.
        pagerFragment.toolbar.menu.clear()
        applyToolbarStyle(
            pagerFragment,
            pagerFragment.appBar,
            pagerFragment.toolbar,
            pagerFragment.deviceInfo.containerStyle(pagerFragment.requireContext()),
            pagerFragment.userSettingsService.nightModeToClassName,
            pagerFragment.imageLoader,
            null,
            null,
            null,
            null,
            null,
            PageType.PTV,
            userProfile
        )
        pagerFragment.toolbar.callback = pagerFragment

        // The subscription button is only tracked when it is shown to the user
        if (!userCanHideAd) {
            // When tabBarItem has no analyticsData, the event is sent with an empty map.
            pagerFragment.analytics.trackEvent(
                TabHeaderSubscriptionButtonDisplayEvent(pagerFragment.tabBarItem.analyticsData ?: emptyMap()),
                pagerFragment.defaultNavigationInfo
            )
        }
    }
}
