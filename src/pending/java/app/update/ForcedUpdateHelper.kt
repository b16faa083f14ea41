package app.update

import appupdater.AppUpdaterNavigator
import javax.inject.Inject

class ForcedUpdateHelper @Inject constructor(
    private val appUpdaterNavigator: AppUpdaterNavigator,
    private val updateManager: AppUpdateManager
)
