/*
 * Builds CreateAccountViewModel for a ViewModelProvider by passing its stored services and
 * fragment straight to the constructor, in the same order. create checks the requested class and
 * rejects anything that cannot hold a CreateAccountViewModel, so this factory serves only that one
 * view model.
 */
package account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.AccountCoordinator
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.auth.UserSsoService
import analytics2.Analytics
import launch.AppLaunchInfoHelper
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper

class CreateAccountViewModelFactory(
    private val userAuthService: UserAuthService,
    private val userInfoService: UserInfoService,
    private val accountCoordinator: AccountCoordinator,
    private val userSsoService: UserSsoService,
    private val confManager: ConfManager<Conf>,
    private val analytics: Analytics,
    private val appLaunchInfoHelper: AppLaunchInfoHelper,
    private val appVisibilityHelper: AppVisibilityHelper,
    private val fragment: Fragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when modelClass is CreateAccountViewModel or any supertype of it, such as ViewModel
        // itself, since the new instance can be returned as either.
        if (modelClass.isAssignableFrom(CreateAccountViewModel::class.java)) {
            return CreateAccountViewModel(
                userAuthService,
                userInfoService,
                accountCoordinator,
                userSsoService,
                confManager,
                analytics,
                appLaunchInfoHelper,
                appVisibilityHelper,
                fragment
            ) as T
        }
        // Any unrelated class, for example another view model type, ends up here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
