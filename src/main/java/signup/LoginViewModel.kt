/*
 * Creates an email account for the sign-up step and reports the outcome as account events. A
 * caller runs the suspending createAccount, which hands the form's values to the auth service and
 * posts one event with the result. The screen observes eventChannel, which exposes the same live
 * data read-only.
 */
package signup

import analytics2.Analytics
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AccountEvent
import app.auth.UserAuthService
import app.result.Result2
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fr.torralio.user.authentication.models.EmailOptInUserInfo
import fragment.visibility.SimpleVisibilityViewModel
import keyvalue.KeyValue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import launch.AppLaunchInfoHelper

/**
 * View model of the sign-up confirmation step: creates the account with the credentials and opt-ins of the form.
 */
class LoginViewModel(
    private val userAuthService: UserAuthService,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment
) : SimpleVisibilityViewModel(analytics, appLaunchInfoHelper, appVisibilityHelper, fragment) {

    val dispatcher: CoroutineContext = Dispatchers.IO + Job()

    /**
     * Set with postValue, so createAccount may run on a background dispatcher such as the IO one
     * above.
     */
    val accountEvents = MutableLiveData<AccountEvent>()

    val eventChannel: LiveData<AccountEvent>
        get() = accountEvents

    /** Creates the account; [AccountEvent.Refresh] is posted once it is created, [AccountEvent.ErrorEvent] on failure. */
    suspend fun createAccount(email: String, password: String, withNews: Boolean, withPartners: Boolean, source: KeyValue?) {
        // A success posts Refresh. A failure posts an ErrorEvent of type RESPONSE_ERROR that
        // carries the error's code and user message together with the submitted email and
        // password.
        when (val result = userAuthService.createAccount(EmailOptInUserInfo(email, password, withNews, withPartners))) {
            is Result2.Success -> accountEvents.postValue(AccountEvent.Refresh)
            is Result2.Failure -> accountEvents.postValue(
                AccountEvent.ErrorEvent(
                    AccountEvent.ErrorType.RESPONSE_ERROR,
                    result.error.getCode(), result.error.getUserMessage(),
                    email, password
                )
            )
        }
    }
}
