/*
 * A ViewModelProvider.Factory that builds SubscriptionViewModel from the services and fragment it
 * holds. Requests for any class that fails the assignability check throw IllegalArgumentException.
 */
package app.subscription.ui

import analytics2.Analytics
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.subscription.SubscriptionService2
import fr.torralio.foundation.visibility.AppVisibilityHelper
import launch.AppLaunchInfoHelper

class SubscriptionViewModelFactory(
    private val userInfoService: UserInfoService,
    private val userAuthService: UserAuthService,
    private val subscriptionService: SubscriptionService2,
    private val analytics: Analytics,
    private val appLaunchInfoHelper: AppLaunchInfoHelper,
    private val appVisibilityHelper: AppVisibilityHelper,
    private val fragment: Fragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom passes for SubscriptionViewModel and for any of its supertypes, so
        // ViewModel::class.java also gets a SubscriptionViewModel. The cast to T is unchecked,
        // which the Suppress annotation covers.
        if (modelClass.isAssignableFrom(SubscriptionViewModel::class.java)) {
            return SubscriptionViewModel(
                userInfoService,
                userAuthService,
                subscriptionService,
                analytics,
                appLaunchInfoHelper,
                appVisibilityHelper,
                fragment
            ) as T
        }
        // Reached for any other class, such as an unrelated ViewModel subclass.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
