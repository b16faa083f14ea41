/*
 * Builds SocialSignInViewModel with the injected SSO service when ViewModelProvider asks for it.
 */
package login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.UserSsoService
import javax.inject.Inject

class SocialSignInViewModelFactory @Inject constructor(
    private val userSsoService: UserSsoService
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts SocialSignInViewModel or any supertype of it, such as ViewModel itself. Any
        // other class throws IllegalArgumentException, which keeps the unchecked cast below sound.
        if (modelClass.isAssignableFrom(SocialSignInViewModel::class.java)) {
            return SocialSignInViewModel(userSsoService) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
