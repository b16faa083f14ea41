package account.signin

import android.view.View

/** Opens the account creation screen from the sign-in screen ("not registered yet? create an account"). */
class CreateAccountClickListener(private val fragment: SignInFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.snackbar?.dismiss()
        fragment.appNavigator.openCreateAccount(null, null, false)
    }
}
