/*
 * Represents a social sign-in as idle, loading, failed with an LmdError, or succeeded with data.
 */
package login

import app.advertising.error.LmdError
import app.result.Result2

sealed class SocialSignInState {
    object Idle : SocialSignInState()
    class Error(val error: LmdError) : SocialSignInState()
    object Loading : SocialSignInState()
    class Success<T>(result: Result2<*, T>) : SocialSignInState() {
        /**
         * Stays null when the given result is not a Result2.Success.
         */
        var data: T? = (result as? Result2.Success<T>)?.data
    }
}
