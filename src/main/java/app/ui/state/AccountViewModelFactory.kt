/*
 * Factory that builds an AccountViewModel from the dependencies and fragment it holds. It does so
 * only when the requested class accepts that type and throws for any other class.
 */
package app.ui.state

import analytics2.Analytics
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.UserInfoService
import fr.torralio.foundation.visibility.AppVisibilityHelper
import launch.AppLaunchInfoHelper

class AccountViewModelFactory(
    val userInfoService: UserInfoService,
    val analytics: Analytics,
    val appLaunchInfoHelper: AppLaunchInfoHelper,
    val appVisibilityHelper: AppVisibilityHelper,
    val fragment: Fragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom passes when the requested class is AccountViewModel or any supertype of
        // it. The result is then cast to T without a check, and the warning is suppressed.
        if (modelClass.isAssignableFrom(AccountViewModel::class.java)) {
            return AccountViewModel(
                userInfoService,
                analytics,
                appLaunchInfoHelper,
                appVisibilityHelper,
                fragment
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
