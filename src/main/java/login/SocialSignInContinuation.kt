/*
 * Opts the social user in through the SSO service and posts the outcome to the view model's state:
 * Success wrapping the result, or Error carrying the failure's error.
 */
package login

import app.result.Result2
import fr.torralio.user.authentication.models.SocialOptInUserInfo

suspend fun SocialSignInViewModel.socialSignIn(
    userInfo: SocialOptInUserInfo
) {
    userSsoService.optInSocialUser(userInfo).apply {
        when (this) {
            is Result2.Success -> {
                state.postValue(SocialSignInState.Success(this))
            }
            is Result2.Failure -> {
                state.postValue(
                    SocialSignInState.Error(error)
                )
            }
        }
    }
}
