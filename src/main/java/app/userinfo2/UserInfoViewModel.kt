/*
 * Exposes the user profile as LiveData, seeded from UserInfoService at creation and updated
 * whenever the service notifies its observers.
 */
package app.userinfo2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.UserInfoService
import app.user2.UserProfile

class UserInfoViewModel(
  private val userInfoService: UserInfoService,
) : ViewModel() {
  private val userInfoLiveData = MutableLiveData<UserProfile?>(null)
  val userInfoObservable: LiveData<UserProfile?> = userInfoLiveData

    init {
        // postValue lets updates arriving on any thread reach observers on the main thread.
        userInfoLiveData.postValue(userInfoService.getUserProfile())
        userInfoService.addObserver { _, newValue ->
            userInfoLiveData.postValue(newValue)
        }
    }

}
