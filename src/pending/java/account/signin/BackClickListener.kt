package account.signin

import android.view.View
import app.deeplink.NavigationMode
import app.source.ContentType

class BackClickListener(private val fragment: SignInFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.snackbar?.dismiss()
        val previousFragment = if (fragment.routeController.stackSize() >= 2) {
            fragment.routeController.fragments()?.get(fragment.routeController.stackSize() - 2)
        } else null

        if (previousFragment is SignUpFragment) fragment.appNavigator.navigateBack() else {
            fragment.appNavigator.openSettings(NavigationMode.STANDALONE, ContentType.ACCOUNT)
        }
    }
}
