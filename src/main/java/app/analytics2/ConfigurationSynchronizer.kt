/*
 * Keeps the selected configuration in step with whether the current user has access. At
 * construction it picks options from the access flag and sets them on the selector, then registers
 * an observer so any user info change calls refreshConfiguration. A refresh recomputes the
 * options, passes the access flag to the user agent service, hands the options to the
 * configuration manager after a one-second delay on an IO coroutine, and reloads cookies without
 * waiting for that update.
 */
package app.analytics2

import app.auth.UserInfoService
import app.conf2.ConfSelector
import app.conf2.ConfigurationOptions
import app.confselection.configurationOptionsFor
import agent.UserAgentService
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.melbetec.CookieManager2

class ConfigurationSynchronizer @Inject constructor(
    val userInfoService: UserInfoService,
    val confManager: ConfManager<Conf>,
    val confSelector: ConfSelector,
    val cookieManager: CookieManager2,
    val userAgentService: UserAgentService
) {
    init {
        // Synchronize current conf with selected environments
        val hasAccess = userInfoService.currentUser().hasAccess()
        val confEnvironment: ConfigurationOptions = confSelector.configurationOptionsFor(hasAccess)
        // Runs before the observer is added, so a change that lands during construction does not
        // trigger a refresh.
        confSelector.setCurrentConf(confEnvironment)

        // Refresh configuration when authentication status changes
        userInfoService.addObserver { _, _ ->
            refreshConfiguration()
        }
    }

    fun refreshConfiguration() {
        val hasAccess = userInfoService.currentUser().hasAccess()

        // Update configurations
        val confEnvironment: ConfigurationOptions = confSelector.configurationOptionsFor(hasAccess)

        val hasAccess2 = userInfoService.currentUser().hasAccess()
        userAgentService.setPremium(hasAccess2)

        // The scope is not stored, so each refresh starts its own delayed update, and every
        // pending update runs on its own.
        CoroutineScope(Dispatchers.IO).launch {
            delay(1_000)

            confManager.updateConfiguration(confEnvironment)
        }
        // Runs on the calling thread, so cookies reload about a second before the new
        // configuration is applied.
        cookieManager.loadCookies()
    }
}
