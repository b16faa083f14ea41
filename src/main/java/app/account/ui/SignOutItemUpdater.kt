package app.account.ui

import app.uistate.UiState
import com.batch.android.k.g_2
import com.fenrabex.fr.R

/**
 * Helper class to update the SignOutItem visibility in the adapter based on the user's authentication state.
 */
class SignOutItemUpdater(val fragment: ProfileFragment) : (UiState) -> Unit {

    /**
     * Updates the SignOutItem based on the user's authentication state.
     *
     * If the user is authenticated (UiState.Content), add the SignOutItem if it does not already exist.
     * If the user is not authenticated (UiState.Empty), remove the SignOutItem if it exists.
     */
    override fun invoke(state: UiState) {
        when (state) {
            is UiState.Content -> {
                // Add sign-out item when connected
                fragment.adapter?.let { adapter ->
                    val hasSignOutItem = adapter.items.any { item ->
                        item is AccountAdapter.SignOutItem && item.titleRes == R.string.account_sign_out_btn
                    }
                    if (!hasSignOutItem) {
                        val onClickListener = g_2(fragment, 5)
                        // Insert just before the last item
                        val insertPosition = adapter.items.size - 1
                        adapter.items.add(insertPosition, AccountAdapter.SignOutItem(onClickListener))
                        adapter.notifyItemInserted(insertPosition)
                    }
                }
            }
            is UiState.Empty -> {
                // Remove sign-out item when disconnected
                fragment.adapter?.let { adapter ->
                    val index = adapter.items.indexOfFirst { item ->
                        item is AccountAdapter.SignOutItem && item.titleRes == R.string.account_sign_out_btn
                    }
                    if (index != -1) {
                        adapter.items.removeAt(index)
                        adapter.notifyItemRemoved(index)
                    }
                }
            }
            else -> {}
        }
    }
}
