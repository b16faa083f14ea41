/*
 * Builds AccountViewModel instances for ViewModelProvider. It receives all seven dependencies
 * through injection and hands them to the constructor in the same order.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.Analytics
import app.auth.UserInfoService
import app.auth.UserSsoService
import app.analytics2.ConfUrlProvider
import app.sso.SsoHelper
import app.subscription.SubscriptionService
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import javax.inject.Inject

class AccountViewModelFactory @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val analytics: Analytics,
    private val ssoHelper: SsoHelper,
    private val ssoService: UserSsoService,
    private val userInfoService: UserInfoService,
    private val subscriptionService: SubscriptionService,
    private val trlmUserModuleConfiguration: ConfUrlProvider,
) : ViewModelProvider.Factory
{

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts AccountViewModel and any of its supertypes, so a request for
        // ViewModel itself also gets an AccountViewModel. The unchecked cast to T relies on this
        // check.
        if (modelClass.isAssignableFrom(AccountViewModel::class.java)) {
            return AccountViewModel(
                confManager,
                analytics,
                ssoHelper,
                ssoService,
                userInfoService,
                subscriptionService,
                trlmUserModuleConfiguration
            ) as T
        } else {
            // Any other requested class fails here instead of returning an instance of the wrong
            // type.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
