/*
 * Routes one deeplink event to one navigator action. handleEvent tests the event's uri against the
 * tlrm path constants in a fixed order, reads typed values from the params map, calls one
 * AppNavigator method, and returns true when it consumed the link or false otherwise. Every tlrm
 * branch and the web-url fallback first call suspendHandling, which clears the shared enabled flag
 * and sets it again 200 ms later, so events arriving in that window return false without being
 * routed. If no constant matches, a regex from the current configuration can pull an element id
 * from the uri, and any remaining http or https url opens in the internal browser.
 */
package app.deeplink

import android.net.Uri
import android.os.Handler
import logging.Logger
import app.ptv.viewmodel.PtvContentType
import app.utils.CommonUtils
import webview.BrowserType
import com.android.billingclient.api.g0_2
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import fr.torralio.configuration.ConfManager
import fr.torralio.editorial.EditorialElement
import fr.torralio.editorial.EditorialTemplateContent
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import javax.inject.Inject

class DeeplinkHandler @Inject constructor(private val navigator: AppNavigator, private val confManager: ConfManager<Conf>) {
    /**
     * Shared gate between handleEvent and suspendHandling; while false, every event is refused
     * before any matching.
     */
    private var enabled = true

    /**
     * Clears the gate at once and re-enables it 200 ms later. The no-argument Handler binds to the
     * calling thread's Looper, so this must run on a thread that has one, normally the main
     * thread.
     */
    private fun suspendHandling() {
        enabled = false
        Handler().postDelayed({
            enabled = true
        }, 200)
    }

    fun handleEvent(event: DeeplinkEvent): Boolean {
        val uri = event.uri
        val params = event.params
        val deeplinkUrl = event.deeplinkUrl

        // A refused event is not queued or retried; the caller only sees false.
        if (!enabled) {
            return false
        }

        if (g0_2.b(uri, DEEPLINK_ELEMENT_PATH)) {
            // The gate closes before the id is checked, so a link without an id still blocks
            // events for the next 200 ms.
            suspendHandling()

            // A missing or non-String id ends handling with false.
            val elementId = params["id"] as? String ?: return false
            // Percent-encodes the id, e.g. "a b/c" becomes "a%20b%2Fc", and that encoded value is
            // used as both the element id and the template's id parameter.
            val encodedId = Uri.encode(elementId)
            val content = EditorialTemplateContent(
                "element",
                hashMapOf("id" to encodedId)
            )
            val elements = mutableListOf(EditorialElement(encodedId, null, false, true, null, content))
            val source = DeeplinkHandler.extractSource(params)

            // Unlike most branches, the source string is passed raw inside NavigationInfo,
            // together with the original deeplinkUrl, instead of going through
            // CommonUtils.parseDestination.
            navigator.showEditorialPager(elements, NavigationInfo(DeeplinkInfo(deeplinkUrl, null), source, null))

            return true
        }

        if (g0_2.b(uri, DEEPLINK_OPEN_URL_PATH)) {

            suspendHandling()

            // A missing mode defaults to the external browser, and any unknown value such as "foo"
            // also falls to the else arm.
            val mode = (params["mode"] as? String ?: "external-browser")
            val browserType = when (mode) {
                "internal-browser", "custom-browser" -> BrowserType.INTERNAL_BROWSER
                "webview" -> BrowserType.WEB_VIEW
                else -> BrowserType.EXTERNAL_BROWSER
            }
            // A missing url becomes the empty string, so it fails the blank check below instead of
            // throwing.
            val url = params["url"] as? String ?: ""
            val disabledLinksInterceptionString = params["disable-links-interception"] as? String
            // Only the exact strings "1" and "true" turn interception off; "TRUE", "yes" or a
            // missing value leave it on.
            val disabledLinksInterception = disabledLinksInterceptionString == "1" || disabledLinksInterceptionString == "true"

            return if (url.isNotBlank()) {
                navigator.openUrl2(url, browserType, disabledLinksInterception)
                true
            } else {
                Logger.warn("tlrm://open-url : No url can't open this link")
                false
            }

        }

        if (g0_2.b(uri, DEEPLINK_LOGIN_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.openSsoSignIn(NavigationMode.STANDALONE, source?.let(CommonUtils::parseDestination), null, false)
            return true
        }

        // This path opens settings, while the preferences register path below opens sign-in.
        if (g0_2.b(uri, DEEPLINK_REGISTER_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.openSettings(NavigationMode.STANDALONE, source?.let(CommonUtils::parseDestination))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_SUBSCRIPTION_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.showSubscription(NavigationMode.STANDALONE, source?.let(CommonUtils::parseDestination))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_NOTIFICATIONS_PATH)) {
            suspendHandling()
            navigator.openNotificationSettings(NavigationMode.STANDALONE)
            return true
        }

        if (g0_2.b(uri, DEEPLINK_SUPPORT_PATH)) {
            suspendHandling()
            navigator.sendSupportEmail()
            return true
        }

        if (g0_2.b(uri, DEEPLINK_RATE_APP_PATH)) {
            suspendHandling()
            navigator.openAppStoreRating()
            return true
        }

        if (g0_2.b(uri, DEEPLINK_PREFERENCES_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.openAccount(source?.let(CommonUtils::parseDestination))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_PREFERENCES_LOGIN_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.openSsoSignIn(NavigationMode.PREFERENCES, source?.let(CommonUtils::parseDestination), null, false)
            return true
        }

        if (g0_2.b(uri, DEEPLINK_PREFERENCES_NOTIFICATIONS_PATH)) {
            suspendHandling()
            navigator.openNotificationSettings(NavigationMode.PREFERENCES)
            return true
        }

        // Makes the same call as the preferences login branch.
        if (g0_2.b(uri, DEEPLINK_PREFERENCES_REGISTER_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.openSsoSignIn(NavigationMode.PREFERENCES, source?.let(CommonUtils::parseDestination), null, false)
            return true
        }

        // Both the bare path and the trailing-slash form are tested; a null content type and null
        // custom params are passed.
        if (g0_2.b(uri, DEEPLINK_TV_PROGRAM_PATH) || g0_2.b(uri, "$DEEPLINK_TV_PROGRAM_PATH/")) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.showProgram2(null, null, source?.let(CommonUtils::parseDestination))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_TV_PROGRAM_NOW_PATH) || g0_2.b(uri, "$DEEPLINK_TV_PROGRAM_NOW_PATH/")) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.showProgram2(PtvContentType.NOW, null, source?.let(CommonUtils::parseDestination))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_TV_PROGRAM_PRIME_PART_1_PATH) || g0_2.b(uri, "$DEEPLINK_TV_PROGRAM_PRIME_PART_1_PATH/")) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.showProgram2(PtvContentType.PRIME_TIME_PART_ONE, null, source?.let(CommonUtils::parseDestination))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_TV_PROGRAM_PRIME_PART_2_PATH) || g0_2.b(uri, "$DEEPLINK_TV_PROGRAM_PRIME_PART_2_PATH/")) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.showProgram2(PtvContentType.PRIME_TIME_PART_TWO, null, source?.let(CommonUtils::parseDestination))
            return true
        }

        if (uri.startsWith(DEEPLINK_TV_PROGRAM_BY_CHANNEL_PATH, ignoreCase = true)) {
            suspendHandling()
            // Strips the prefix ignoring case
            val rawChannelId = g0_2.k(uri, DEEPLINK_TV_PROGRAM_BY_CHANNEL_PATH).removePrefix("/")
            // After one leading slash is removed, an empty remainder becomes null, so no channelId
            // map is passed; e.g. "/tf1" gives channelId "tf1".
            val channelId = if (rawChannelId.isEmpty()) null else rawChannelId
            val customParams = channelId?.let { mapOf("channelId" to it) }
            val source = DeeplinkHandler.extractSource(params)
            navigator.showProgram2(PtvContentType.BY_CHANNEL, customParams, source?.let(CommonUtils::parseDestination))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_TV_PROGRAM_BY_HOUR_PATH) || g0_2.b(uri, "$DEEPLINK_TV_PROGRAM_BY_HOUR_PATH/")) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.showProgram2(PtvContentType.BY_HOUR, null, source?.let(CommonUtils::parseDestination))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_MAGAZINE_PATH)) {
            suspendHandling()
            // Both ids must parse as Int; "12a" or a missing value returns false after the gate
            // has already closed. The region token stays optional.
            val packageId = (params["package-id"] as? String)?.toIntOrNull() ?: return false
            val publicationId = (params["publication-id"] as? String)?.toIntOrNull() ?: return false
            val regionToken = params["region-token"] as? String

            navigator.onMagazineResult(packageId, publicationId, regionToken)
            return true
        }

        // Two spellings of the path lead to the same kiosk screen.
        if (g0_2.b(uri, DEEPLINK_KIOSQUE_PATH) || g0_2.b(uri, DEEPLINK_KIOSK_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.openKiosk2(NavigationInfo(DeeplinkInfo(deeplinkUrl, null), source, null))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_HOME_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.showHome2(source?.let(CommonUtils::parseDestination))
            return true
        }

        // Two spellings of the path lead to the same search screen.
        if (g0_2.b(uri, DEEPLINK_SEARCH_PATH) || g0_2.b(uri, DEEPLINK_RECHERCHE_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            navigator.showSearch2(source?.let(CommonUtils::parseDestination))
            return true
        }

        if (g0_2.b(uri, DEEPLINK_SSO_AUTHENTICATE_PATH)) {
            suspendHandling()
            val source = DeeplinkHandler.extractSource(params)
            // Unlike the other sign-in calls, this one forwards the whole params map and true as
            // the last argument.
            navigator.openSsoSignIn(NavigationMode.STANDALONE, source?.let(CommonUtils::parseDestination), params, true)
            return true
        }

        if (uri.startsWith(DEEPLINK_RUBRIC_PATH, ignoreCase = true) || uri.startsWith(DEEPLINK_RUBRIC_EN_PATH, ignoreCase = true)) {
            suspendHandling()
            // The prefix is tested again so that the matching one, French or English, is the one
            // stripped to get the rubric id.
            val rubricId = if (uri.startsWith(DEEPLINK_RUBRIC_PATH, ignoreCase = true)) {
                g0_2.k(uri, DEEPLINK_RUBRIC_PATH)
            } else {
                g0_2.k(uri, DEEPLINK_RUBRIC_EN_PATH)
            }
            val title = params["title"] as? String
            val source = DeeplinkHandler.extractSource(params)
            navigator.showRubric2(title, rubricId, NavigationInfo(DeeplinkInfo(deeplinkUrl, null), source, null))
            return true
        }

        if (uri.startsWith(DEEPLINK_ILLUSTRATION_PATH, ignoreCase = true)) {
            suspendHandling()
            val url = params["url"] as? String
            // The numeric values must parse as Float; e.g. "1.5" gives 1.5f, while "16/9" gives
            // null and the link is rejected below.
            val ratio = (params["ratio"] as? String)?.toFloatOrNull()
            val maxWidth = (params["max_width"] as? String)?.toFloatOrNull()
            val maxHeight = (params["max_height"] as? String)?.toFloatOrNull()
            val title = params["title"] as? String
            val caption = params["caption"] as? String
            val credits = params["credits"] as? String
            // Holds only the values that were present and parsed; numbers are stored as Float, not
            // as the original strings.
            val features = hashMapOf<String, Any>().apply {
                url?.let {
                    put("url", it)
                }
                ratio?.let {
                    put("ratio", it)
                }
                maxWidth?.let {
                    put("max_width", it)
                }
                maxHeight?.let {
                    put("max_height", it)
                }
                title?.let {
                    put("title", it)
                }
                caption?.let {
                    put("caption", it)
                }
                credits?.let {
                    put("credits", it)
                }
            }
            val source = DeeplinkHandler.extractSource(params)

            // url, ratio, max_width and max_height are required, while title, caption and credits
            // may be null. A rejected link still leaves the gate closed for 200 ms.
            return if (url == null || ratio == null || maxWidth == null || maxHeight == null) {
                Logger.info("Deeplink illustration not handled, missing required parameters $uri")
                false
            } else {
                Logger.debug("Deeplink illustration handled $uri")
                // The same url fills both the second and the third constructor argument.
                val illustrationConfig = ReusableIllustrationConfiguration(
                    null,
                    url,
                    url,
                    maxWidth,
                    maxHeight,
                    ratio,
                    title,
                    caption,
                    credits,
                    features
                )
                navigator.showFullscreenIllustration(illustrationConfig, NavigationInfo(DeeplinkInfo(deeplinkUrl, null), source, null))
                true
            }
        }

        // Any null along the configuration chain skips this step entirely.
        val universalLinks = confManager.getCurrentConf().application?.universalLinks
        // Inside apply, this is the pattern string. It is compiled on every call and searched
        // anywhere in the uri; e.g. a pattern "article/(?<id>\\d+)" finds "42" in
        // ".../article/42".
        universalLinks?.elementRegexNamed?.apply {
            val id = try {
                val regex = Regex(this)
                regex.find(uri)?.groups?.get("id")?.value
            } catch (e: Exception) {
                // A pattern that fails to compile, or any other exception while matching, is
                // logged and treated as no match, so handling continues with the web-url check.
                Logger.error(e, "Parsing $uri element regex error")
                null
            }

            // The id is used as found, without the Uri.encode step of the element branch, and this
            // path does not close the gate.
            id?.let {
                val content = EditorialTemplateContent(
                    "element",
                    hashMapOf("id" to id)
                )
                val elements = mutableListOf(EditorialElement(id, null, false, true, null, content))
                val source = DeeplinkHandler.extractSource(params)
                navigator.showEditorialPager(elements, NavigationInfo(DeeplinkInfo(deeplinkUrl, null), source, null))
                // Non-local return from handleEvent out of the inline let and apply lambdas.
                return true
            }
        }

        // Reached only when the configured regex yielded no id; the scheme test ignores case.
        if (uri.startsWith("http://", true) || uri.startsWith("https://", true)) {
            // Web url, open it in the internal browser.
            suspendHandling()
            navigator.openUrl2(uri, BrowserType.INTERNAL_BROWSER, false)
            return true
        }

        // Unmatched uris return false and do not close the gate.
        return false
    }

    /**
     * Path constants for the custom tlrm scheme. The two rubric constants end with a slash so that
     * the rubric id follows it directly.
     */
    companion object {

        const val DEEPLINK_ILLUSTRATION_PATH = "tlrm://illustration"
        private const val DEEPLINK_ELEMENT_PATH = "tlrm://element"
        private const val DEEPLINK_OPEN_URL_PATH = "tlrm://open-url"
        private const val DEEPLINK_LOGIN_PATH = "tlrm://login"
        private const val DEEPLINK_REGISTER_PATH = "tlrm://register"
        private const val DEEPLINK_SUBSCRIPTION_PATH = "tlrm://subscription"
        private const val DEEPLINK_NOTIFICATIONS_PATH = "tlrm://notifications"
        private const val DEEPLINK_SUPPORT_PATH = "tlrm://support"
        private const val DEEPLINK_RATE_APP_PATH = "tlrm://rate-app"
        private const val DEEPLINK_PREFERENCES_PATH = "tlrm://preferences"
        private const val DEEPLINK_PREFERENCES_LOGIN_PATH = "tlrm://preferences/login"
        private const val DEEPLINK_PREFERENCES_NOTIFICATIONS_PATH = "tlrm://preferences/notifications"
        private const val DEEPLINK_PREFERENCES_REGISTER_PATH = "tlrm://preferences/register"
        private const val DEEPLINK_TV_PROGRAM_PATH = "tlrm://tv-program"
        private const val DEEPLINK_TV_PROGRAM_NOW_PATH = "tlrm://tv-program/now"
        private const val DEEPLINK_TV_PROGRAM_PRIME_PART_1_PATH = "tlrm://tv-program/prime-part-1"
        private const val DEEPLINK_TV_PROGRAM_PRIME_PART_2_PATH = "tlrm://tv-program/prime-part-2"
        private const val DEEPLINK_TV_PROGRAM_BY_CHANNEL_PATH = "tlrm://tv-program/by-channel"
        private const val DEEPLINK_TV_PROGRAM_BY_HOUR_PATH = "tlrm://tv-program/by-schedule"
        private const val DEEPLINK_MAGAZINE_PATH = "tlrm://magazine"
        private const val DEEPLINK_KIOSQUE_PATH = "tlrm://kiosque"
        private const val DEEPLINK_KIOSK_PATH = "tlrm://kiosk"
        private const val DEEPLINK_HOME_PATH = "tlrm://home"
        private const val DEEPLINK_SEARCH_PATH = "tlrm://search"
        private const val DEEPLINK_RECHERCHE_PATH = "tlrm://recherche"
        private const val DEEPLINK_SSO_AUTHENTICATE_PATH = "tlrm://sso/authenticate"
        private const val DEEPLINK_RUBRIC_PATH = "tlrm://rubrique/"
        private const val DEEPLINK_RUBRIC_EN_PATH = "tlrm://rubric/"

        /**
         * Returns the "source" value only when it is a String; e.g. a source stored as the Int 5
         * yields null, as does a missing key.
         */
        private fun extractSource(params: Map<String, Any>): String? =
                if (params.containsKey("source") && params["source"] is String) {
                    params["source"] as String
                } else {
                    null
                }
    }
}
