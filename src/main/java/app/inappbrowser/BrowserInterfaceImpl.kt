/*
 * Handles what a web view page asks of the application. Actions run only for pages whose host
 * matches the configured pattern: they route a link through SchemeManager, show the CMP, update
 * consent or track an analytics event. URL and request overrides intercept only links in the
 * application's scheme.
 */
package app.inappbrowser

import analytics.tags.GenericAnalyticsEvent
import analytics.tags.parseProviderTags
import analytics2.Analytics
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.fragment.app.FragmentActivity
import app.cmp.service.CmpService
import app.deeplink.SchemeManager
import app.source.AnalyticsSource
import app.webview2.BrowserInterface
import cmp.CmpDisplayHelper
import javax.inject.Inject
import javax.inject.Named
import settings.UserSettingsService

/**
 * The in-app browser's side of the application: the application's deeplinks open in the application, and the
 * pages of the allowed domains ([handleActionAllowedDomains], from the conf) may run the application's actions.
 */
class BrowserInterfaceImpl @Inject constructor(
    private val schemeManager: SchemeManager,
    @Named("lmdHandleActionAllowedDomains") private val handleActionAllowedDomains: Regex?,
    private val webviewConfig: Analytics,
    pushManager: UserSettingsService,
    private val localeManager: CmpDisplayHelper,
    private val subscriptionManager: CmpService,
) : BrowserInterface {

    override fun runAction(
        fragmentActivity: FragmentActivity,
        sourceUrl: String,
        action: String,
        params: HashMap<String, Any>
    ) {
        val host = Uri.parse(sourceUrl).host ?: return
        // A null pattern refuses every action. containsMatchIn needs only part of the host to
        // match, so a pattern like "news" accepts any host that contains it.
        if (handleActionAllowedDomains?.containsMatchIn(host) != true) {
            return
        }
        // Unknown actions are ignored. core.routeURL without a String url does nothing, and it
        // passes a null scheme type, so SchemeManager's default allowance applies.
        when (action) {
            "core.routeURL" -> (params["url"] as? String)?.let { schemeManager.handle(Uri.parse(it), null) }
            "core.showCMP" -> localeManager.showCmp(fragmentActivity)
            "core.updateConsent" -> subscriptionManager.updateConsent(HashMap<String, Any?>(params))
            "core.trackEvent", "trackEvent" -> webviewConfig.trackEvent(
                GenericAnalyticsEvent(parseProviderTags(params), null),
                AnalyticsSource.CUSTOM_BROWSER
            )
        }
    }

    override fun shouldOverrideUrl(activity: FragmentActivity, url: String): Boolean {
        val uri = Uri.parse(url)
        // http and https links return false, so the web view loads them itself. An
        // application-scheme link is consumed only when SchemeManager handles it.
        return uri.scheme == SchemeManager.APP_SCHEME && schemeManager.handle(uri, null)
    }

    override fun shouldOverrideRequest(activity: FragmentActivity, request: WebResourceRequest): Boolean =
        shouldOverrideUrl(activity, request.url.toString())
}
