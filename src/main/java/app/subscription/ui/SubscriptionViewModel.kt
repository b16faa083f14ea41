/*
 * Holds the services and LiveData streams for a subscription screen, and acts as its own coroutine
 * scope on the IO dispatcher. Helpers such as SubscriptionStatusLambda read its services and post
 * their results into uiStateLiveData. A user observer is registered at construction and removed in
 * onCleared, so changing one requires changing the other. onPagesVisible records screen-display
 * analytics events.
 */
package app.subscription.ui

import analytics2.Analytics
import analytics4.MenuSubscriptionButtonDisplayEvent
import analytics4.SettingsDisplayEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.account.AccountEvent
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.subscription.SubscriptionService2
import app.uistate.UiAction
import app.uistate.UiState
import app.user2.UserProfile
import fragment.visibility.SimpleVisibilityViewModel
import fragment.visibility.TagAnalyticsEvent
import fr.torralio.foundation.visibility.AppVisibilityHelper
import keyvalue.KeyValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import launch.AppLaunchInfoHelper

class SubscriptionViewModel(
    val userInfoService: UserInfoService,
    val userAuthService: UserAuthService,
    val subscriptionService: SubscriptionService2,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment
) : SimpleVisibilityViewModel(
    analytics,
    appLaunchInfoHelper,
    appVisibilityHelper,
    fragment
), CoroutineScope {
    /**
     * Coroutines launched here run off the main thread, so results must reach the LiveData fields
     * through postValue.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()
    val userLiveData = MutableLiveData<UiState>()
    val profileLiveData = MutableLiveData<UiAction>()
    val uiStateLiveData = MutableLiveData<AccountEvent>()

    // Dismisses the screen whenever the user changes
    private val visibilityListener: (UserProfile, UserProfile) -> Unit =
        { _, _ -> profileLiveData.postValue(UiAction.Dismiss.instance) }

    init {
        // The observer is kept in a field so that the same lambda instance can be passed to
        // removeObserver in onCleared.
        userInfoService.addObserver(visibilityListener)
    }

    override fun onPagesVisible(source: KeyValue?) {
        trackTagEvent(
            TagAnalyticsEvent(
                SettingsDisplayEvent(),
                source
            )
        )
        // Users without access also get the subscription-button display event, so each visibility
        // triggers one or two events.
        if (!userInfoService.currentUser().hasAccess()) {
            trackTagEvent(
                TagAnalyticsEvent(
                    MenuSubscriptionButtonDisplayEvent(),
                    source
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the observer after the base cleanup, so later user changes no longer post
        // Dismiss.
        userInfoService.removeObserver(visibilityListener)
    }
}
