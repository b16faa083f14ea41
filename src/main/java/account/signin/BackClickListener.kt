/*
 * Handles the sign-in back button. It dismisses any open snackbar, then goes back if the screen
 * just below this one in the back stack is SignUpFragment; otherwise it opens account settings
 * standalone.
 */
package account.signin

import android.view.View
import app.deeplink.NavigationMode
import app.source.ContentType

class BackClickListener(private val fragment: SignInFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.snackbar?.dismiss()
        // Index size minus 2 is the entry under the top one. With a size of 3, that is index 1.
        val previousFragment = if (fragment.deeplinkHelper.backStackSize >= 2) {
            fragment.deeplinkHelper.currentFragments?.get(fragment.deeplinkHelper.backStackSize - 2)
        } else null

        if (previousFragment is SignUpFragment) fragment.appNavigator.navigateBack() else {
            fragment.appNavigator.openSettings(NavigationMode.STANDALONE, ContentType.ACCOUNT)
        }
    }
}
