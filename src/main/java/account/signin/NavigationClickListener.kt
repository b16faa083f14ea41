/*
 * Click listener that picks its response by integer action: 0 and 1 navigate back from a
 * SignupFinalStepFragment or WebViewFragment, other values notify an ImageViewerFragment's parent;
 * a mismatched owner throws ClassCastException.
 */
package account.signin

import android.view.View
import androidx.fragment.app.Fragment
import imageviewer.ui.ImageViewerFragment

class NavigationClickListener(
    owner: Fragment,
    action: Int
) : View.OnClickListener {

    private val target = owner
    private val action = action

    override fun onClick(view: View?) {
        when (action) {
            0 -> (target as SignupFinalStepFragment)
                .appNavigator
                .navigateBack()
            1 -> (target as WebViewFragment)
                .appNavigator
                .navigateBack()
            else -> (target as ImageViewerFragment)
                .notifyParentFragment()
        }
    }
}
