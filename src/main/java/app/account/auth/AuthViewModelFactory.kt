/*
 * Creates AuthViewModel instances for ViewModelProvider. It holds the same collaborators as
 * AuthViewModel's constructor and hands them over in that order on each create call. Any request
 * for a class that AuthViewModel cannot be assigned to is rejected.
 */
package app.account.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.Analytics
import app.account.AccountCoordinator
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.auth.UserSsoService
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import launch.AppLaunchInfoHelper

class AuthViewModelFactory (
    private val accountCoordinator: AccountCoordinator,
    private val userAuthService: UserAuthService,
    private val userInfoService: UserInfoService,
    private val userSsoService: UserSsoService,
    private val confManager: ConfManager<Conf>,
    private val analytics: Analytics,
    private val appLaunchInfoHelper: AppLaunchInfoHelper,
    private val appVisibilityHelper: AppVisibilityHelper,
    private val fragment: Fragment
) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts AuthViewModel or any supertype of it, such as ViewModel; asking
        // for any other class throws IllegalArgumentException.
        if (!modelClass.isAssignableFrom(AuthViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // The unchecked cast holds because the check above proved that T is AuthViewModel or a
        // supertype of it.
        return AuthViewModel(
            accountCoordinator,
            userAuthService,
            userInfoService,
            userSsoService,
            confManager,
            analytics,
            appLaunchInfoHelper,
            appVisibilityHelper,
            fragment
        ) as T
    }
}
