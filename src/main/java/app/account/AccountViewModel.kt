package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.Analytics
import app.auth.UserInfoService
import app.auth.UserSsoService
import app.analytics2.ConfUrlProvider
import app.sso.SsoHelper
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
    private val coroutineContext: CoroutineContext = Dispatchers.IO + Job()
    val state = MutableLiveData<AccountEvent>()

}
