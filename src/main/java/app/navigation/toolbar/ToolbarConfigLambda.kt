/*
 * Acts as a callback that sets up a TabWebViewFragment's toolbar from a user profile, which may be
 * null. Each call replaces the navigation click listener, clears the menu, applies the tab's
 * navigation style through ToolbarBinder, and then makes the fragment the toolbar callback.
 * Finally it tracks the subscription button display, but only for users with neither kind of
 * access. A null profile counts as having no access.
 */
package app.navigation.toolbar

import app.toolbar.PageType
import app.toolbar.ToolbarBinder
import app.user2.UserProfile
import analytics4.TabHeaderSubscriptionButtonDisplayEvent
import com.batch.android.f0.SnackbarDismissClickListener

class ToolbarConfigLambda(private val fragment: TabWebViewFragment) : (UserProfile?) -> Unit {

    override fun invoke(userProfile: UserProfile?) {
        // The subscription button display is only tracked when the user has neither kind of access
        val userIsSubscribed = userProfile?.hasAccess() == true || userProfile?.hasPartnerAccess == true
        // The navigation listener is replaced on every call, so only the latest listener stays
        // set.
        fragment.appBarToolbar.setNavigationOnClickListener(SnackbarDismissClickListener(fragment, 4))
        // Clearing first means repeated calls start from an empty menu, so items are not added
        // twice.
        fragment.toolbar.menu.clear()

        fragment.let {
            // requireContext throws IllegalStateException if the fragment is not attached.
            fragment.requireContext().let { context ->
                val containerStyle =
                    fragment.uiHelper.containerStyle(context)
                val currentThemeStylePrefix =
                    fragment.resourceManager.nightModeToClassName

                // When tabBarItem.navigation is null, every field read from it is passed as null.
                ToolbarBinder.applyToolbarStyle(
                    fragment,
                    it.appBarToolbar,
                    fragment.toolbar,
                    containerStyle,
                    currentThemeStylePrefix,
                    fragment.lifecycleHelper,
                    fragment.tabBarItem.navigation?.titleText,
                    fragment.tabBarItem.navigation?.accessibilityTitle,
                    fragment.tabBarItem.navigation?.backgroundColor,
                    fragment.tabBarItem.navigation?.tintColor,
                    fragment.tabBarItem.navigation?.leftIllustration,
                    PageType.DEFAULT,
                    userProfile
                )
            }
        }
        // The callback is set after styling, once the toolbar is fully bound.
        fragment.toolbar.callback = fragment

        // With a null profile both checks give false, so the event is tracked.
        if (!userIsSubscribed) {
            // Missing analytics data falls back to an empty map.
            fragment.analytics.trackEvent(
                TabHeaderSubscriptionButtonDisplayEvent(
                    fragment.tabBarItem.analyticsData ?: emptyMap()
                ),
                fragment.defaultNavigationInfo
            )
        }
    }
}
