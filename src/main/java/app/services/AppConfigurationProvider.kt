/*
 * Serves the editorial module its settings by reading the current Conf from the ConfManager on
 * every call, with fixed defaults where the conf lacks a value. Login, subscription, web resource
 * and destination-mapping questions are forwarded to the injected services. No value is cached
 * here, so a new conf takes effect on the next call. Observers added through addConfObserver live
 * in the manager's own observer collection.
 */
package app.services

import android.content.res.Resources
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import app.auth.UserInfoService
import app.conf2.AppConfiguration
import app.tabs.TabStateStore
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.webview.model.WebviewTemplate
import java.util.Date
import javax.inject.Inject
import keyvalue.KeyValue
import editorial.EditorialModuleConfiguration
import app.utils.CommonUtils.parseDestination
import app.utils.CommonUtils.toDestination
import webview.LocalResourcesUriHandler

class AppConfigurationProvider @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val localResourcesUriHandler: LocalResourcesUriHandler,
    private val userInfoService: UserInfoService,
    private val userPreferences: TabStateStore,
) : EditorialModuleConfiguration {
    /**
     * Removal goes through the same collection using its own equality, so the caller must pass
     * removeConfObserver the same function reference it added here.
     */
    override fun addConfObserver(confObserver: (AppConfiguration, AppConfiguration) -> Unit) {
        confManager.observers.add(confObserver)
    }

    /**
     * Each cache getter walks application, then cache. A null at any step, or a missing field,
     * yields the constant after the elvis operator, which is 3.0 here.
     */
    override fun articleDisplayTimeout(): Double {
        return confManager.getCurrentConf().application?.cache?.articleDisplayTimeout ?: 3.0
    }

    override fun articleMaxAge(): Double {
        return confManager.getCurrentConf().application?.cache?.articleMaxAge ?: 300.0
    }

    override fun articleMaxStale(): Double {
        return confManager.getCurrentConf().application?.cache?.articleMaxStale ?: 31536000.0
    }

    override fun clearArticleCache() {}

    override fun clearCache() {}

    override fun clearTeasers() {}

    override fun fullscreenMaxScale(): Float {
        // Without a configured scale, this falls back to the system display metrics'
        // scaledDensity. That value depends on the device and its font scale, not on this app's
        // resources.
        return confManager.getCurrentConf().application?.illustrations?.fullscreenMaxScale ?: Resources.getSystem().displayMetrics.scaledDensity
    }

    override fun getDelayWebViewsRendering() {}

    override fun getProtectedMediaIdAllowedDomains() {}

    override fun getWebViewJSInterfaceName() {}

    override fun handleWebResource(context: Context, url: Uri, response: WebResourceResponse?): WebResourceResponse? {
        return localResourcesUriHandler.handleWebResource(context, url, response)
    }

    override fun isLoggedIn(): Boolean {
        return userInfoService.getUser().hasUserId()
    }

    override fun isSubscriber(): Boolean {
        return userInfoService.getUser().hasAccess()
    }

    /**
     * When no close date has been stored, this returns Date(0), the epoch, so any real timestamp
     * compares as later.
     */
    override fun lastUpdateDate(): Date {
        return userPreferences.appCloseDate ?: Date(0)
    }

    override fun readHistoryMaxLength(): Int {
        return confManager.getCurrentConf().application?.readHistory?.maxLength ?: 100
    }

    override val readHistoryFileName: String = "read_history"

    override fun refresh() {}

    override fun removeConfObserver(confObserver: (AppConfiguration, AppConfiguration) -> Unit) {
        confManager.observers.remove(confObserver)
    }

    override fun resetTimeouts() {}

    /**
     * Unlike the cache getters, the nullable getters below have no default. Null means the conf
     * sets no value.
     */
    override fun selectedPageTimeout(): Double? {
        return confManager.getCurrentConf().application?.selectedPageTimeout
    }

    override fun analyticsLastTeaserTimeout(): Double? {
        return confManager.getCurrentConf().application?.analytics?.lastTeaserTimeout
    }

    override fun getWebViewBaseUrl(): String? {
        return confManager.getCurrentConf().application?.baseUrl
    }

    override fun getWebViewTemplates(): Map<String, WebviewTemplate> {
        // orEmpty turns a missing templates map into an empty one, so callers never receive null.
        return confManager.getCurrentConf().templates.orEmpty()
    }

    override fun mapToSource(navigationInfo: NavigationInfo): KeyValue {
        return toDestination(navigationInfo)
    }

    /**
     * A null source short-circuits to null without calling parseDestination.
     */
    override fun mapToSource(source: String?): KeyValue? {
        return source?.let { parseDestination(it) }
    }

    /**
     * Provider names match exactly and case-sensitively, so "AppsFlyer" or an unlisted name
     * returns null. A provider block missing from thirdParties also returns null.
     */
    override fun lastTeaserTimeout(provider: String): Double? {
        return when (provider) {
            "appsflyer" -> confManager.getCurrentConf().thirdParties?.appsFlyer?.lastTeaserTimeout
            "firebase" -> confManager.getCurrentConf().thirdParties?.firebase?.lastTeaserTimeout
            "batch" -> confManager.getCurrentConf().thirdParties?.batch?.lastTeaserTimeout
            "piano" -> confManager.getCurrentConf().thirdParties?.piano?.lastTeaserTimeout
            else -> null
        }
    }

    /**
     * Only the ids "element" and "rubric" resolve. Any other id, like a missing template entry,
     * gives null.
     */
    override fun urlTemplate(templateUrlId: String): String? {
        return when (templateUrlId) {
            "element" -> confManager.getCurrentConf().application?.urlTemplates?.element
            "rubric" -> confManager.getCurrentConf().application?.urlTemplates?.rubric
            else -> null
        }
    }

    override fun webviewReadyTimeOut(): Double? {
        return confManager.getCurrentConf().webviews?.readyTimeOut
    }

    override fun onFavoritesUnavailable() {}

    override fun onFavoritesUnavailableAgain() {}
}
