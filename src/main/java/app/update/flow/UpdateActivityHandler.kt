/*
 * Answers the update screen's callbacks by passing each action to an injected app component.
 * Leaving the update shows home, the update route is attached to the update activity, and on
 * resume a silent login is launched and a receipt check is started.
 */
package app.update.flow

import android.app.Activity
import app.auth.SilentLoginManager
import app.deeplink.AppNavigator
import app.navigation2.RouteController
import app.subscription.ReceiptCheckManager
import appupdater.AppUpdaterActivityCallback
import fr.torralio.versionchecker.view.AppUpdaterActivity
import javax.inject.Inject

class UpdateActivityHandler @Inject constructor(

    /**
     * App navigator.
     */
    private val appNavigator: AppNavigator,

    /**
     * Route controller.
     */
    private val routeController: RouteController,

    /**
     * Silent login Manager.
     */
    private val silentLoginManager: SilentLoginManager,

    /**
     * Receipt check Manager.
     */
    private val receiptCheckManager: ReceiptCheckManager

) : AppUpdaterActivityCallback {

    // region ACTIONS
    override fun openHomeAfterUpdate(activity: Activity) {
        appNavigator.showHome2(null)
    }

    override fun openUpdateRoute(appUpdaterActivity: AppUpdaterActivity) {
        routeController.attach(appUpdaterActivity, null, null)
    }

    override fun onResume() {
        // launch is always called and receives the result of isNeeded(), rather than being called
        // only when a login is needed.
        silentLoginManager.launch(silentLoginManager.isNeeded())
        receiptCheckManager.start()
    }
    // endregion
}
