/*
 * Holds the SSO service and the state LiveData that socialSignIn writes and GoogleSignInFragment
 * observes, along with a coroutine context on the IO dispatcher.
 */
package login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.UserSsoService
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SocialSignInViewModel @Inject constructor(
    val userSsoService: UserSsoService
) : ViewModel() {
    /**
     * Each instance gets its own Job, combined with the IO dispatcher.
     */
    val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    val state = MutableLiveData<SocialSignInState>()
}
