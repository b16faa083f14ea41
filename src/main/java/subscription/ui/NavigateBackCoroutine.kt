/*
 * Suspend block that ignores its scope and calls navigateBack on the given fragment's navigator.
 */
package subscription.ui

import kotlinx.coroutines.CoroutineScope

class NavigateBackCoroutine(private val fragment: SubscriptionSettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.appNavigator.navigateBack()
    }
}
