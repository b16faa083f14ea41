/*
 * View model for the account screen. At construction it reads the user profile once and posts a
 * content state, which carries the email only when a user id exists. It extends a
 * visibility-tracking base, and when pages become visible it records a welcome-display analytics
 * event along with the given key-value.
 */
package app.ui.state

import analytics2.Analytics
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.auth.UserInfoService
import app.user2.UserProfile
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.SimpleVisibilityViewModel
import fragment.visibility.TagAnalyticsEvent
import analytics4.WelcomeDisplayEvent
import keyvalue.KeyValue
import launch.AppLaunchInfoHelper
import javax.inject.Inject

class AccountViewModel @Inject constructor(
    userInfoService: UserInfoService,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment
) : SimpleVisibilityViewModel(
    analytics,
    appLaunchInfoHelper,
    appVisibilityHelper,
    fragment
) {

    val state: MutableLiveData<UiState> = MutableLiveData()
    val userInfo: UserProfile = userInfoService.getUserProfile()

    init {
        if (userInfo.hasUserId()) {
            // postValue hands the value to the main thread asynchronously. LiveData keeps the
            // latest value, so observers that attach after construction still receive this initial
            // state.
            state.postValue(UiState.Content(true, userInfo.email))
        } else {
            state.postValue(UiState.Content(false, null))
        }
    }

    override fun onPagesVisible(keyValue: KeyValue?) {
        trackTagEvent(TagAnalyticsEvent(WelcomeDisplayEvent(), keyValue))
    }
}
