/*
 * Holds the create-account form state on top of LoginViewModel and publishes account events
 * through a read-only LiveData. That LiveData is backed by an internal mutable one which
 * CreateAccountCoroutine also writes to. createAccount here does not contact the auth service. It
 * only posts a LoginResultEvent with the form values, leaving the actual request to whoever
 * observes accountState. The services are public so the coroutine can reach userAuthService.
 */
package account

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AccountCoordinator
import app.account.AccountEvent
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.auth.UserSsoService
import analytics2.Analytics
import analytics4.SignupDisplayEvent
import launch.AppLaunchInfoHelper
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.TagAnalyticsEvent
import keyvalue.KeyValue
import login.LoginViewModel
import javax.inject.Inject
import logging.Logger

internal class CreateAccountViewModel @Inject constructor(
    val userAuthService: UserAuthService,
    val userInfoService: UserInfoService,
    val accountCoordinator: AccountCoordinator,
    userSsoService: UserSsoService,
    confManager: ConfManager<Conf>,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment,
) :
    LoginViewModel(
        userSsoService,
        userInfoService,
        confManager, analytics,
        appLaunchInfoHelper, appVisibilityHelper,
        fragment
    ) {
    var isEmailOptIn: Boolean = false

    var isSsoLogin: Boolean = false

    /**
     * Observers see only this read-only view, while code in this module posts through
     * _accountState.
     */
    val accountState: LiveData<AccountEvent>
        get() = _accountState
    internal val _accountState: MutableLiveData<AccountEvent> = MutableLiveData()

    /**
     * Empty until a caller stores the entered email; the password below works the same way.
     */
    var accountEmail: String = ""

    var accountPassword: String = ""

    var isInitialized = true

    /** The form's credentials and opt-ins go on to the next step (SignUpFragment2 creates the account): posted to [accountState]. */
    fun createAccount(email: String, password: String, withNews: Boolean, withPartners: Boolean, source: KeyValue?) {
        // postValue keeps this callable off the main thread, and only the latest pending value
        // reaches observers if several are posted quickly.
        _accountState.postValue(AccountEvent.LoginResultEvent(email, password, withNews, withPartners))
    }

    override fun onCleared() {
        super.onCleared()
        Logger.info("Cancel Job -> createAccountUseCase")
    }

    /**
     * Each time pages become visible, a signup display analytics event is tagged with the given
     * page id, which may be null.
     */
    override fun onPagesVisible(pageId: KeyValue?) {
        trackTagEvent(
            TagAnalyticsEvent(
                SignupDisplayEvent(),
                pageId
            )
        )
    }
}
