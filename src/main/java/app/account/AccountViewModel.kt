/*
 * Holds the account screen's state and runs the single sign-on credential exchange. It reports the
 * outcome through the state LiveData and then resets the shared SsoHelper state. loginWithCanal
 * suspends on the service call, so it must be called from a coroutine.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.Analytics
import app.auth.UserInfoService
import app.auth.UserSsoService
import app.analytics2.ConfUrlProvider
import app.result.Result2
import app.sso.SsoHelper
import app.sso.SsoState
import app.subscription.SubscriptionService
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AccountViewModel(
    val confManager: ConfManager<Conf>,
    private val analytics: Analytics,
    val ssoHelper: SsoHelper,
    private val ssoService: UserSsoService,
    private val userInfoService: UserInfoService,
    private val subscriptionService: SubscriptionService,
    private val trlmUserModuleConfiguration: ConfUrlProvider
) : ViewModel() {
    /**
     * Adding a fresh Job gives coroutines started in this context a common parent, so cancelling
     * that Job cancels them together.
     */
    val dispatcher: CoroutineContext = Dispatchers.IO + Job()
    val state = MutableLiveData<AccountEvent>()

    /** Signs in with the Canal+ single sign-on answer [parameters], then ends the sign-on. */
    suspend fun loginWithCanal(parameters: Map<String, String>) {
        // postValue is used because this may run off the main thread, and observers see only the
        // latest value if several are posted before delivery.
        when (val result = ssoService.authenticateWithCredentials(parameters)) {
            is Result2.Success -> state.postValue(AccountEvent.Refresh)
            is Result2.Failure -> state.postValue(AccountEvent.CanalSsoError(result.error.getUserMessage()))
        }
        // This runs after both outcomes, but it is skipped if authenticateWithCredentials throws.
        ssoHelper.state.postValue(SsoState.None)
    }
}
