package app.feature.account.navigation

import app.mobile.client.core.navigation.NavigationSource

// Written from its callers (the old FenrabexApplication, which registers it for the activities' lifecycle when it
// follows them, and the old ProfileFragment, which opens its links with it): the account screens' navigator.
interface AccountNavigator {
    fun openNotifications(source: NavigationSource)
    fun openStore(source: NavigationSource)
    fun openHelp(source: NavigationSource)
    fun openMagApp(source: NavigationSource)
    fun openSupportSite(source: NavigationSource)
    fun openPrivacyPolicy()
    fun openConsentManager()
    fun openLegals()
}
