/*
 * Navigates back from the fragment for any dialog button, launched in the view lifecycle scope so
 * it is cancelled once the fragment's view is destroyed.
 */
package subscription.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ViewLifecycleClickListener(private val fragment: SubscriptionSettingsFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.appNavigator.navigateBack() }
    }
}
