/*
 * Drives a sign-in screen. At construction it publishes which sign-in options to offer. signIn
 * then hands an intent to the SSO service on the IO dispatcher and turns the outcome into
 * LoginState values posted to loginState for observers. Loading is posted first, then one of a
 * result, an opt-in success or an error.
 */
package login

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import launch.AppLaunchInfoHelper
import app.auth.SsoResponse
import app.auth.UserInfoService
import app.auth.UserSsoService
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.result.Result2
import fragment.visibility.SimpleVisibilityViewModel
import javax.inject.Inject

internal open class LoginViewModel @Inject constructor(
    userSsoService: UserSsoService,
    private val userInfoService: UserInfoService,
    private val confManager: ConfManager<Conf>,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment,
) : SimpleVisibilityViewModel(analytics, appLaunchInfoHelper, appVisibilityHelper, fragment) {

    private val ssoService = userSsoService
    /**
     * This context is passed to launch in signIn so the SSO call runs on IO threads, which is why
     * every state is sent with postValue rather than set.
     */
    val ioContext = Dispatchers.IO + Job()

    val appleSigninEnabled = MutableLiveData<Boolean>()
    val googleSigninEnabled = MutableLiveData<Boolean>()
    val canalEnabled = MutableLiveData<Boolean>()

    val loginState = MutableLiveData<LoginState>()

    init {

        // Each option is offered only to a user without a user id and only when the current conf
        // marks it active; a missing conf section counts as disabled because null == true is
        // false.
        appleSigninEnabled.postValue(!userInfoService.currentUser().hasUserId() && confManager.getCurrentConf().user?.appleSignin?.active == true)
        googleSigninEnabled.postValue(!userInfoService.currentUser().hasUserId() && confManager.getCurrentConf().user?.googleSignin?.active == true)
        canalEnabled.postValue(!userInfoService.currentUser().hasUserId() && confManager.getCurrentConf().thirdParties?.canal?.active == true)
    }

    fun signIn(intent: Intent, googleMethod: LoginMethod) {
        // This is posted before the coroutine starts. Because postValue keeps only the latest
        // pending value, a fast result may replace it before observers receive it.
        loginState.postValue(LoginState.LoginLoading)
        viewModelScope.launch(ioContext) {

            // Only the LOGIN method passes the current user's email to the SSO service; any other
            // method passes null.
            val email = if (googleMethod == LoginMethod.LOGIN) {
                userInfoService.currentUser().email
            } else {
                null
            }

            // Done is wrapped whole in LoginResult, NeedsOptIn passes its data to LoginSuccess,
            // and a Failure carries its error into LoginError.
            when (val result = ssoService.signInFromIntent(intent, email)) {
                is Result2.Success -> when (val response = result.data) {
                    is SsoResponse.Done -> loginState.postValue(LoginState.LoginResult(response))
                    is SsoResponse.NeedsOptIn -> loginState.postValue(LoginState.LoginSuccess(response.data))
                }
                is Result2.Failure -> loginState.postValue(LoginState.LoginError(result.error))
            }
        }
    }
}
