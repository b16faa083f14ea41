package editorial

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import app.conf2.AppConfiguration
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.webview.model.WebviewTemplate
import java.util.Date
import keyvalue.KeyValue

/** Gives the editorial module its configuration: timeouts, caches, webview templates and sources. */
interface EditorialModuleConfiguration {

    fun addConfObserver(confObserver: (AppConfiguration, AppConfiguration) -> Unit)

    fun articleDisplayTimeout(): Double

    fun articleMaxAge(): Double

    fun articleMaxStale(): Double

    fun clearArticleCache()

    fun clearCache()

    fun clearTeasers()

    fun fullscreenMaxScale(): Float

    fun getDelayWebViewsRendering()

    fun getProtectedMediaIdAllowedDomains()

    fun getWebViewJSInterfaceName()

    fun handleWebResource(context: Context, url: Uri, response: WebResourceResponse?): WebResourceResponse?

    fun isLoggedIn(): Boolean

    /** Whether the user has access to the subscribers' content. */
    fun isSubscriber(): Boolean

    fun lastUpdateDate(): Date

    fun readHistoryMaxLength(): Int

    /** Name of the file (in the app's files dir) holding the ids of the read articles. */
    val readHistoryFileName: String

    fun refresh()

    fun removeConfObserver(confObserver: (AppConfiguration, AppConfiguration) -> Unit)

    fun resetTimeouts()

    fun selectedPageTimeout(): Double?

    fun analyticsLastTeaserTimeout(): Double?

    fun getWebViewBaseUrl(): String?

    fun getWebViewTemplates(): Map<String, WebviewTemplate>

    fun mapToSource(navigationInfo: NavigationInfo): KeyValue

    fun mapToSource(source: String?): KeyValue?

    fun lastTeaserTimeout(provider: String): Double?

    fun urlTemplate(templateUrlId: String): String?

    fun webviewReadyTimeOut(): Double?

    fun onFavoritesUnavailable()

    fun onFavoritesUnavailableAgain()

    /** Called before the stored values are read; the app's conf is loaded at start-up, so nothing to wait for. */
    fun ensureInitialized() {}

    /** Keys of the editorial values kept in the shared preferences. */
    val preferencesKeys: EditorialPreferencesKeys get() = EditorialPreferencesKeys
}
