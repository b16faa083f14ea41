/*
 * Suspends for the configured number of seconds, then asks the view model for an automatic-refresh
 * selection, but only while a slot is selected.
 */
package app.ptv.viewmodel

import kotlinx.coroutines.delay
import fragment.visibility.FetchStatus
import timeutils.secondsToMillis

class AutoRefreshLambda(
    private val delaySeconds: Double,
    private val presenter: ProgramScheduleViewModel,
) {
    suspend operator fun invoke() {
        delay(secondsToMillis(delaySeconds))
        presenter.selectedSlot?.let { presenter.selectItem(FetchStatus.AUTOMATIC_REFRESH) }
    }
}
