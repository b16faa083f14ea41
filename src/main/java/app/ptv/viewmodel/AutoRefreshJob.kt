package app.ptv.viewmodel

import fragment.visibility.FetchStatus
import kotlinx.coroutines.delay
import timeutils.secondsToMillis

// Waits for the refresh interval, then reloads the last requested channel.
internal class AutoRefreshJob(
    private val refreshSeconds: Double,
    private val viewModel: TvProgramViewModel
) {

    suspend operator fun invoke() {
        delay(secondsToMillis(refreshSeconds))
        val id = viewModel.lastRequestedChannelId
        if (id != null) {
            viewModel.setItemValue(FetchStatus.AUTOMATIC_REFRESH, id)
        }
    }
}
