/*
 * Sets the toolbar account icon from a user profile; a null profile counts as having every flag
 * false.
 */
package app.search.ui

import app.user2.UserProfile
import com.fenrabex.fr.R

class ToolbarUserButtonUpdater(val fragment: SearchFragment) :
    (UserProfile?) -> Unit {

    override fun invoke(userProfile: UserProfile?) {
        val isAccessGranted = userProfile?.hasAccess() ?: false
        val isSubGranted = userProfile?.hasCanalId() ?: false
        val isLoggedIn = userProfile?.hasUserId() ?: false

        // The first match wins. Access alone gives the subscription icon, but the canal-id flag
        // gives it only together with a user id. So a canal id without a user id shows the
        // not-logged-in icon.
        when {
            isAccessGranted -> fragment.toolbarUserBtn.setImageResource(R.drawable.ic_account_logged_in_with_subscription)
            isSubGranted && isLoggedIn -> fragment.toolbarUserBtn.setImageResource(R.drawable.ic_account_logged_in_with_subscription)
            isLoggedIn -> fragment.toolbarUserBtn.setImageResource(R.drawable.ic_account_logged_in)
            else -> fragment.toolbarUserBtn.setImageResource(R.drawable.ic_account_not_logged_in)
        }
    }
}
