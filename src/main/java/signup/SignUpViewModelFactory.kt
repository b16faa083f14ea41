/*
 * Builds the sign-up view model for a ViewModelProvider from the dependencies given to the
 * factory; it knows no other view model class.
 */
package signup

import analytics2.Analytics
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.UserAuthService
import fr.torralio.foundation.visibility.AppVisibilityHelper
import launch.AppLaunchInfoHelper

class SignUpViewModelFactory(
    private val userAuthService: UserAuthService,
    private val analytics: Analytics,
    private val appLaunchInfoHelper: AppLaunchInfoHelper,
    private val appVisibilityHelper: AppVisibilityHelper,
    private val fragment: Fragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom holds for LoginViewModel and its supertypes, so the unchecked cast to T
        // below succeeds; any other requested class ends in an IllegalArgumentException.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(userAuthService, analytics, appLaunchInfoHelper, appVisibilityHelper, fragment) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
