package app.deeplink

import android.net.Uri
import app.source.AllowedSchemeType
import java.util.Locale
import javax.inject.Inject

/**
 * Opens a link: the application's own deeplinks go to the [DeeplinkHandler], the other links allowed for
 * their [AllowedSchemeType] are opened outside the application.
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
        if (uri.scheme.equals(APP_SCHEME, ignoreCase = true)) {
            val params: Map<String, Any> = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
            val path = uri.buildUpon().clearQuery().fragment(null).build().toString()
            return deepLinkHandler.handleEvent(DeeplinkEvent(path, params, uri.toString()))
        }
        val activity = appNavigator.activityReference.get() ?: return false
        return appNavigator.openUriExternally(activity, uri)
    }

    companion object {
        /** Scheme of the application's deeplinks. */
        const val APP_SCHEME = "tlrm"
    }
}
