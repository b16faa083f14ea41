/*
 * Declares what the CMP module reads from its host: state flags, IAB ids, webview templates, and
 * timeouts. It also declares callbacks that map navigation info or a source string to a KeyValue
 * and build a content URL per CmpModuleScreen. Other callbacks intercept webview resource loads
 * and send analytics events.
 */
package fr.torralio.cmp

import analytics2.ProviderDataSource
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.webview.model.WebviewTemplate
import keyvalue.KeyValue

interface CmpModuleConfiguration {

    val version: Int

    val active: Boolean

    val needsToBeMigrated: Boolean

    val nightModeToClassName: String

    val iabSdkId: Int?

    val iabSdkVersion: Int?

    val defaultsKeyPrefix: String

    val webViewTemplates: Map<String, WebviewTemplate>

    val protectedMediaIdAllowedDomains: String?

    val webViewJSInterfaceName: String

    val webViewBaseUrl: String

    val textSizeClazz: String

    /**
     * Nullable, unlike the two display timeouts below, which must always hold a value.
     */
    val webviewReadyTimeout: Double?

    val displayTimeout: Double

    val denyDisplayTimeout: Double

    val delayWebViewsRendering: Boolean

    fun mapToSource(navigationInfo: NavigationInfo): KeyValue

    /**
     * Unlike the NavigationInfo overload, it accepts a null source and may return null.
     */
    fun mapToSource(source: String?): KeyValue?

    fun compileCmpContentUrl(cmpModuleScreen: CmpModuleScreen): String?

    fun handleWebResource(
        context: Context,
        url: Uri,
        webResourceResponse: WebResourceResponse?
    ): WebResourceResponse?

    fun trackEvent(analyticsEvent: ProviderDataSource, analyticsSource: KeyValue?)
}
