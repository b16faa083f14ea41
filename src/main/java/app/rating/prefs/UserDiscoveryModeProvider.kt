/*
 * Supplies the user's discovery mode, and getMode always returns NORMAL. The constructor inputs do
 * not affect the result.
 */
package app.rating.prefs

import android.app.Application
import app.deeplink.NavigationCounter
import app.util.UserDiscoveryMode
import app.util.UserDiscoveryMode.DiscoveryModeType
import fr.torralio.configuration.ConfManager
import javax.inject.Inject

class UserDiscoveryModeProvider @Inject constructor(
    context: Application,
    val userDiscoveryPreferences: AppRatingPreferences2,
    private val navigationCounter: NavigationCounter,
    confManager: ConfManager<*>
) : UserDiscoveryMode {

    override fun getMode(): DiscoveryModeType = discoveryMode

    /**
     * A getter with a constant body, so each read yields NORMAL.
     */
    private val discoveryMode
        get() = DiscoveryModeType.NORMAL
}
