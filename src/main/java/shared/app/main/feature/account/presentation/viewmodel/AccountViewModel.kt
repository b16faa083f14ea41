package shared.app.main.feature.account.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.auth.UserInfoService
import app.auth.UserSsoService
import app.result.Result2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import com.torralio.android.configuration.ConfManager
import kotlinx.coroutines.launch
import modules.app.core.features.account.billing.BillingDataSource
import modules.app.core.features.account.billing.BillingManager
import modules.app.core.features.account.billing.BillingRepository
import shared.app.main.feature.sso.SsoEvent
import shared.app.main.feature.sso.SsoEventCompleted
import javax.inject.Inject

// Written from its caller (the old AccountActivity, and the old Subscribe and Profile screens through it): the account
// screen's states, its Canal+ sign-on (the conf's login page, then the tree's UserSsoService with the login params),
// the store's billing and the purchases' restore.
class AccountViewModel(
    context: Context,
    private val confManager: ConfManager<Conf>,
    private val userInfoService: UserInfoService,
    private val userSsoService: UserSsoService
) : ViewModel() {

    val ssoEvents = MutableLiveData<SsoEvent>()
    val stateEvents = MutableLiveData<Any>()
    private var ssoStarted = false

    val billingManager = BillingManager(BillingRepository(BillingDataSource(context, PurchasesUpdatedListener { result, purchases ->
        if (result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) stateEvents.postValue(SubscriberState)
    })))

    val restoreManager = RestoreManager()
    val backHandler = BackHandler()

    fun sendCreateAccountAction() {
        val loginUrl = confManager.getConfiguration().thirdsParties?.canal?.loginUrl
        if (loginUrl == null) {
            stateEvents.value = CanalSsoErrorState(null)
        } else {
            ssoStarted = true
            stateEvents.value = OpenLoginUrlState(loginUrl)
        }
    }

    fun startSsoFlow(params: Map<*, *>) {
        stateEvents.value = LoadingState
        viewModelScope.launch {
            val credentials = params.entries.associate { it.key.toString() to it.value.toString() }
            when (val result = userSsoService.authenticateWithCredentials(credentials)) {
                is Result2.Success -> ssoEvents.value = SsoEventCompleted
                is Result2.Failure -> stateEvents.value = SsoErrorState(result.error.getUserMessage())
            }
        }
    }

    /** Back on the screen after the sign-on page: a user now signed in ends the sign-on. */
    fun startListenLifecycle() {
        if (ssoStarted && userInfoService.currentUser().hasUserId()) {
            ssoStarted = false
            ssoEvents.value = SsoEventCompleted
        }
    }

    /** Leaving the screen drops a sign-on under way. */
    inner class BackHandler {
        fun onBackPressed() {
            ssoStarted = false
        }
    }

    /** Looks for the store's subscriptions: one found makes the user a subscriber, else the progress goes. */
    inner class RestoreManager {
        fun restore() {
            billingManager.billingRepository.billingDataSource.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ) { _, purchases ->
                stateEvents.postValue(if (purchases.isEmpty()) NetworkErrorOrHiddenState else SubscriberState)
            }
        }
    }
}

class AccountViewModelFactory @Inject constructor(
    private val context: Context,
    private val confManager: ConfManager<Conf>,
    private val userInfoService: UserInfoService,
    private val userSsoService: UserSsoService
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AccountViewModel(context, confManager, userInfoService, userSsoService) as T
}
