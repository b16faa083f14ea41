/*
 * Suspends for two seconds, then refreshes the view model's user info service.
 */
package app.viewmodel

import kotlinx.coroutines.delay

internal suspend fun delayedRefresh(viewModel: ConfViewModel) {
    delay(2000)
    viewModel.userInfoService.refresh()
}
