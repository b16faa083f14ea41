/*
 * Waits delaySeconds, converted to milliseconds, then marks FetchStatus.AUTOMATIC_REFRESH as
 * selected on the view model; cancelling during the delay skips that step.
 */
package app.ptv.viewmodel

import fragment.visibility.FetchStatus
import kotlinx.coroutines.delay
import timeutils.secondsToMillis

internal class AutoRefreshDelay(private val delaySeconds: Double, private val viewModel: PtvViewModel) {
    suspend fun execute() {
        val timeDelay = secondsToMillis(delaySeconds)
        delay(timeDelay)
        viewModel.setItemSelected(FetchStatus.AUTOMATIC_REFRESH, true)
    }
}
