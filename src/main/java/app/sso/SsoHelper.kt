package app.sso

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

/** Holds the state of the Canal+ single sign-on, shared by the main activity and the account view model. */
@Singleton
class SsoHelper @Inject constructor() {

    val state = MutableLiveData<SsoState>(SsoState.None)
}
