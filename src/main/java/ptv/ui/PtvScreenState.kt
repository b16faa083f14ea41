package ptv.ui

import app.advertising.error.LmdError

/** What a program screen of the TV guide shows: loading, its broadcasts, or the error that stopped their loading. */
sealed class PtvScreenState {
    object LoadingState : PtvScreenState()

    data class ContentState(
        val isRefreshing: Boolean = false,
        val broadcasts: List<ListItemUiModel.BroadcastUiModel> = emptyList(),
    ) : PtvScreenState()

    data class ErrorState(val error: LmdError) : PtvScreenState()
}
