package app.deeplink

import android.net.Uri
import app.source.AllowedSchemeType
import java.util.Locale
import javax.inject.Inject

/**
 * Opens a link: the application's own deeplinks and the web links go to the [DeeplinkHandler], the other links
 * allowed for their [AllowedSchemeType] are opened outside the application.
 */
class SchemeManager @Inject constructor(
    private val deepLinkHandler: DeeplinkHandler,
    private val appNavigator: AppNavigator
) {

    /** True when [uri] is a deeplink of the application or a link that [allowedSchemeType] lets open. */
    fun isAllowed(uri: Uri, allowedSchemeType: AllowedSchemeType?): Boolean {
        val scheme = uri.scheme?.lowercase(Locale.ROOT) ?: return false
        return scheme == APP_SCHEME || (allowedSchemeType ?: AllowedSchemeType.DEFAULT).allows(scheme)
    }

    /** Opens [uri]; returns false when it is not allowed or could not be opened. */
    fun handle(uri: Uri?, allowedSchemeType: AllowedSchemeType?): Boolean {
        if (uri == null || !isAllowed(uri, allowedSchemeType)) {
            return false
        }
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        if (scheme == APP_SCHEME || scheme in WEB_SCHEMES) {
            val params: Map<String, Any> = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
            // The application's deeplinks are matched on their path; web links (universal links or pages) are kept whole
            val path = if (scheme == APP_SCHEME) uri.buildUpon().clearQuery().fragment(null).build().toString() else uri.toString()
            return deepLinkHandler.handleEvent(DeeplinkEvent(path, params, uri.toString()))
        }
        val activity = appNavigator.activityReference.get() ?: return false
        return appNavigator.openUriExternally(activity, uri)
    }

    companion object {
        /** Scheme of the application's deeplinks. */
        const val APP_SCHEME = "tlrm"

        /** Schemes of the web links, handled by the [DeeplinkHandler] too. */
        private val WEB_SCHEMES = setOf("http", "https")
    }
}
