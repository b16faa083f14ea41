/*
 * Gives the CMP module its settings, read again on every property access from ConfManager's
 * current configuration, with fallbacks when the cmp, application or webviews sections are absent.
 * Display classes come from UserSettingsService, web resources go to LocalResourcesUriHandler,
 * destinations are converted through CommonUtils and events are passed to Analytics.
 * compileCmpContentUrl builds the consent page address from the configured bootstrap URL, marks it
 * for debug outside production and fills in the requested screen.
 */
package app.consent2

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import analytics2.Analytics
import analytics2.ProviderDataSource
import app.utils.CommonUtils
import com.fenrabex.fr.features.configuration.model.ApplicationConfiguration
import com.fenrabex.fr.features.configuration.model.CmpConfiguration
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.WebviewsConfiguration
import device.DeviceInfo
import com.samskivert.mustache.Mustache
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.webview.model.WebviewTemplate
import javax.inject.Inject
import keyvalue.KeyValue
import settings.UserSettingsService
import webview.LocalResourcesUriHandler

class CmpConfigurationProvider @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val analytics: Analytics,
    private val localResourcesUriHandler: LocalResourcesUriHandler,
    private val userSettingsService: UserSettingsService,
    private val deviceInfo: DeviceInfo
) : CmpModuleConfiguration {

    /**
     * False both when the cmp section is missing and when its active flag is false or null.
     */
    override val active: Boolean
        get() = confManager.getCurrentConf().cmp?.active == true

    /**
     * Falls back to version 2 when there is no cmp section or no version in it.
     */
    override val version: Int
        get() = confManager.getCurrentConf().cmp?.version ?: 2

    /**
     * This timeout and displayTimeout fall back to DEFAULT_TIMEOUT when the cmp section or the
     * value is absent.
     */
    override val denyDisplayTimeout: Double
        get() = confManager.getCurrentConf().cmp?.denyDisplayTimeout ?: DEFAULT_TIMEOUT

    override val nightModeToClassName: String
        get() = userSettingsService.getNightModeToClassName()

    override val textSizeClazz: String
        get() = userSettingsService.getTextSize().className

    override val webViewBaseUrl: String
        get() = confManager.getCurrentConf().application?.baseUrl ?: "https://apps.example"

    override val delayWebViewsRendering: Boolean
        get() = false

    override val webViewJSInterfaceName: String
        get() = "LMDAndroid"

    override val protectedMediaIdAllowedDomains: String?
        get() = null

    /**
     * A missing templates map becomes an empty map, so callers never receive null.
     */
    override val webViewTemplates: Map<String, WebviewTemplate>
        get() = confManager.getCurrentConf().templates.orEmpty()

    /**
     * Unlike the timeouts, this stays null when the webviews section or its value is missing.
     */
    override val webviewReadyTimeout: Double?
        get() = confManager.getCurrentConf().webviews?.readyTimeOut

    override val needsToBeMigrated: Boolean
        get() = true

    override val displayTimeout: Double
        get() = confManager.getCurrentConf().cmp?.displayTimeout ?: DEFAULT_TIMEOUT

    override val iabSdkId: Int?
        get() = confManager.getCurrentConf().cmp?.iabSdkId

    override val iabSdkVersion: Int?
        get() = confManager.getCurrentConf().cmp?.iabSdkVersion

    override val defaultsKeyPrefix: String
        get() = "fr.fenrabex"
    companion object {
        const val DEFAULT_TIMEOUT = 33696000.0
    }

    override fun handleWebResource(context: Context, url: Uri, response: WebResourceResponse?): WebResourceResponse? {
        return localResourcesUriHandler.handleWebResource(
            context,
            url,
            response
        )
    }

    /**
     * A null name returns null without calling CommonUtils.parseDestination.
     */
    override fun mapToSource(name: String?): KeyValue? {
        return name?.let {
            CommonUtils.parseDestination(name)
        }
    }

    /**
     * Returns null when no bootstrapUrl is configured. Otherwise the URL, with an empty gdpr_debug
     * query parameter appended outside production, is compiled as a Mustache template whose module
     * placeholder gets the screen's rawValue. For example, a non-production URL whose query holds
     * m={{module}} first gains &gdpr_debug= at its end, and then the placeholder is replaced by
     * rawValue.
     */
    override fun compileCmpContentUrl(cmpModuleScreen: CmpModuleScreen): String? {
        val confCmp = confManager.getCurrentConf().cmp
        var compiledUrl: String? = null
            val baseUrl = confCmp?.bootstrapUrl
            if (baseUrl != null) {
                // Outside production the CMP page gets the gdpr_debug flag.
                compiledUrl = if (deviceInfo.isProduction()) {
                    baseUrl
                } else {
                    Uri.parse(baseUrl).buildUpon().appendQueryParameter("gdpr_debug", "").toString()
                }
                // defaultValue("") makes any placeholder other than module render as an empty
                // string instead of failing.
                val template = Mustache.compiler().defaultValue("").compile(compiledUrl)
                compiledUrl = template.execute(
                    mapOf(
                        Pair("module", cmpModuleScreen.rawValue)
                    )
                )
            }
        return compiledUrl
    }

    override fun mapToSource(navigationInfo: NavigationInfo): KeyValue {
        return CommonUtils.toDestination(navigationInfo)
    }

    override fun trackEvent(analyticsEvent: ProviderDataSource, source: KeyValue?) {
        analytics.trackEvent(analyticsEvent, source)
    }
}
