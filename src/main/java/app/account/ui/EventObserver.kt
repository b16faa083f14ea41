package app.account.ui

import android.view.View
import android.widget.TextView
import app.account.AccountEvent
import com.batch.android.f0.SnackbarDismissClickListener
import com.google.android.material.snackbar.Snackbar
import extensions.hide
import fr.torralio.cmp.R

/**
 * A Kotlin class that observes events and performs actions based on the event type.
 *
 * @param fragment The [ProfileFragment] instance.
 */
class EventObserver(val fragment: ProfileFragment) : (AccountEvent) -> Unit {

    /**
     * Handles an event.
     *
     * @param event The event to handle.
     */
    override fun invoke(event: AccountEvent) {
        when (event) {
            is AccountEvent.ErrorEvent -> {
                // Hide the keyboard.
                fragment.progressRestoreView?.hide()
                // Get the error message.
                event.message?.let { errorMessage ->
                    // Create a snackbar with the error message.
                    fragment.container?.let { container ->
                        val snackbar = Snackbar.make(container, errorMessage, Snackbar.LENGTH_INDEFINITE)
                        val textView =
                            snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
                        textView.maxLines = 10
                        // Set the action to dismiss the snackbar when the user clicks on it.
                        snackbar.setAction("OK", SnackbarDismissClickListener(snackbar, 3))
                        // Show the snackbar.
                        snackbar.show()
                    }
                }
                // Reset the UI state.
                fragment.viewModel?.uiStateLiveData?.postValue(
                    AccountEvent.Idle
                )
            }
            is AccountEvent.Refresh -> {
                // Refresh the navigator.
                fragment.appNavigator.finishLoginFlow()
                // Reset the UI state.
                fragment.viewModel?.uiStateLiveData?.postValue(
                    AccountEvent.Idle
                )
            }
            is AccountEvent.ConfirmRequest -> {
                // If the request was confirmed, sign out.
                if (event.confirmed) {
                    fragment.appNavigator.signOut()
                }
                // Reset the UI state.
                fragment.viewModel?.uiStateLiveData?.postValue(
                    AccountEvent.Idle
                )
            }
            is AccountEvent.Navigate -> {
                // Hide the keyboard.
                fragment.progressRestoreView?.hide()
                // Navigate to the specified destination.
                fragment.appNavigator.openDeepLink(event.route)
                // Reset the UI state.
                fragment.viewModel?.uiStateLiveData?.postValue(
                    AccountEvent.Idle
                )
            }
            is AccountEvent.Idle -> {
                // Do nothing.
            }
            else -> {
                // Do nothing.
            }
        }
    }

}
