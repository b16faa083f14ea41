/*
 * Holds an injected update navigator and update manager for callers and adds no logic.
 */
package app.update

import appupdater.AppUpdaterNavigator
import forcedupdate.AppUpdateManager
import javax.inject.Inject

class ForcedUpdateHelper @Inject constructor(
    val appUpdaterNavigator: AppUpdaterNavigator,
    val updateManager: AppUpdateManager
)
