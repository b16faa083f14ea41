/*
 * Models the screen as loading, as content with a refresh flag and a broadcast list, or as an
 * error.
 */
package ptv.ui

import app.advertising.error.LmdError

sealed class UiState {
        object Loading : UiState()
        data class Content(
            val isRefreshing: Boolean = false,
            val broadcasts: List<ListItemUiModel.BroadcastUiModel> = emptyList(),
        ) : UiState()

        data class Error(val error: LmdError) : UiState()
    }
