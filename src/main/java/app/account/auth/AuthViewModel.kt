/*
 * Keeps the state for a login screen: most collaborators go to the LoginViewModel base, while
 * accountCoordinator, userAuthService and userInfoService stay public so authenticateCoroutine can
 * reach them. Sign-in outcomes go out through loginResult, and onPagesVisible records an analytics
 * event when the pages are shown.
 */
package app.account.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.account.AccountCoordinator
import app.account.AccountEvent
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.auth.UserSsoService
import analytics4.LoginDisplayEvent
import analytics2.Analytics
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import keyvalue.KeyValue
import login.LoginViewModel
import launch.AppLaunchInfoHelper
import logging.Logger
import fragment.visibility.TagAnalyticsEvent
import javax.inject.Inject

internal class AuthViewModel @Inject constructor(
    val accountCoordinator: AccountCoordinator,
    val userAuthService: UserAuthService,
    val userInfoService: UserInfoService,
    userSsoService: UserSsoService,
    confManager: ConfManager<Conf>,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment : Fragment
) : LoginViewModel(userSsoService, userInfoService, confManager, analytics, appLaunchInfoHelper, appVisibilityHelper, fragment){

    /**
     * authenticateCoroutine fills this with postValue, which can be called off the main thread;
     * observers receive the last posted AccountEvent.
     */
    val loginResult: MutableLiveData<AccountEvent> = MutableLiveData()
    /**
     * Starts true; nothing in this class reads or changes it.
     */
    var firstRun = true

    override fun onCleared() {
        super.onCleared()
        Logger.debug("Cancel Job -> authenticationUseCase")
    }

    override fun onPagesVisible(tagData: KeyValue?) {
        // The tag data may be null and is passed through unchanged with a LoginDisplayEvent.
        trackTagEvent(TagAnalyticsEvent(LoginDisplayEvent(), tagData))

    }
}
