/*
 * Routes clicks from several unrelated fragments through one listener, chosen by actionType. Code
 * 0 is Google sign-in, 1 opens program filters, 2 goes back from the account screen, and any other
 * value dismisses the consent dialog.
 */
package account.signin

import android.view.View
import androidx.fragment.app.Fragment
import analytics4.GoogleSignInActionEvent
import analytics4.ProgramFiltersDisplayEvent
import app.cmp.CmpDialogFragment
import app.ptv.viewmodel.PTVPagerFragment
import app.source.ContentType
import fr.torralio.foundation.navigation.NavigationInfo
import fragment.visibility.TagAnalyticsEvent

class ClickDispatcher(
    private val fragment: Fragment,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch casts the stored fragment to the type it expects, so passing a mismatched
        // fragment and code throws ClassCastException.
        when (actionType) {
            0 -> {
                val signInFragment = fragment as SignInFragment
                signInFragment.viewModel?.trackTagEvent(TagAnalyticsEvent(GoogleSignInActionEvent(), ContentType.ACCOUNT))

                signInFragment.socialSignInHelper.apply {
                    // The request code is 12 when the current user already has an id and 10
                    // otherwise, so the activity result can tell the two cases apart.
                    val requestCode = if (userInfoService.currentUser().hasUserId()) 12
                    else 10

                    signInFragment.requireActivity().startActivityForResult(
                        googleSignInClient.signInIntent,
                        requestCode,
                    )
                }
            }

            1 -> {
                val pagerFragment = fragment as PTVPagerFragment
                val currentContent = pagerFragment.currentContent

                // When currentContent is null, the event gets null content and the filter opens
                // with a null key.
                pagerFragment.viewModel.trackTagEvent(TagAnalyticsEvent(ProgramFiltersDisplayEvent(), currentContent))

                pagerFragment.appNavigator.openFilter2(
                    NavigationInfo(null, currentContent?.key, null)
                )
            }

            2 -> {
                val accountFragment = fragment as AccountFragment
                accountFragment.appNavigator.navigateBack()
            }

            else -> {
                // Negative codes and codes above 2 also land in this branch.
                val cmpFragment = fragment as CmpDialogFragment
                cmpFragment.analyticsProvider.dismissCmp(cmpFragment.activity, cmpFragment)
            }
        }
    }
}
