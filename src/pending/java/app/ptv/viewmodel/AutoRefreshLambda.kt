package app.ptv.viewmodel

import kotlinx.coroutines.delay
import fragment.visibility.FetchStatus
import timeutil.StorageDirs

class AutoRefreshLambda(
    private val delaySeconds: Double,
    private val presenter: ProgramScheduleViewModel,
) {
    suspend operator fun invoke() {
        delay(StorageDirs.toMillis(delaySeconds))
        presenter.selectedSlot?.let { presenter.selectItem(FetchStatus.AUTOMATIC_REFRESH) }
    }
}
