package login

import androidx.annotation.StringRes
import com.fenrabex.fr.R

/** The third-party accounts a user can sign in with; the ordinal is the `signInWithProvider` attribute of SignInWithButton. */
enum class SignInProvider(@StringRes val labelRes: Int) {
    APPLE(R.string.sign_in_with_apple),
    GOOGLE(R.string.sign_in_with_google),
    CANAL(R.string.sign_in_with_canal),
}
