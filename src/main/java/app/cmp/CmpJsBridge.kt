/*
 * Relays callbacks from the consent web view into the owning CmpDialogFragment and keeps no state
 * of its own. Consent updates go to the fragment's CMP service, and opt-out and tracking events go
 * to the module configuration's tracker. Opened URLs go to the module navigator, and a close
 * request goes to the analytics provider. Readiness, visibility and load-status callbacks switch
 * the fragment between its loader, error and content views.
 */
package app.cmp

import analytics.tags.BooleanAction
import analytics.tags.GenericAnalyticsEvent
import analytics.tags.parseProviderTags
import errors.PageLoadError
import extensions.hide
import extensions.KeyboardUtils
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.webview.LmdWebView
import webview.bridge.ActionWebView

class CmpJsBridge(private val fragment: CmpDialogFragment): ActionWebView.Listener {

    /**
     * CmpViewModel's timeoutRunnable calls listener?.onReady(), so this path shows a load error.
     * Code 22 differs from the 12 and 21 that ContentLoader posts, so the code tells which path
     * failed.
     */
    override fun onReady() {
        fragment.showError(
            PageLoadError(
                fragment.errorBuilder,
                code = 22,
                userInfo = hashMapOf(
                    "title_key" to "Impossible d’afficher ce contenu",
                    "message_key" to "Une erreur est survenue empêchant d’accéder au contenu. Veuillez réessayer ultérieurement.",
                )
            )
        )
    }

    /**
     * The map is copied into a new HashMap<String, Any?> because updateConsent takes nullable
     * values. The service therefore gets its own instance.
     */
    override fun onConsentUpdated(parameters: HashMap<String, Any>) {
        fragment.viewModel.cmpService.updateConsent(HashMap<String, Any?>(parameters))
    }

    override fun onOptOutChanged(optedOut: Boolean) {
        fragment.moduleConfiguration.trackEvent(
            BooleanAction(optedOut),
            fragment.defaultNavigationInfo,
        )
    }

    /**
     * The tracking source is read from the "source" entry. A missing or non-string value reaches
     * mapToSource as null.
     */
    override fun onTrackEvent(parameters: HashMap<String, Any>) {
        fragment.moduleConfiguration.trackEvent(
            GenericAnalyticsEvent(
                events = parseProviderTags(parameters),
                null,
            ),
            fragment.moduleConfiguration.mapToSource(parameters["source"] as? String),
        )
    }

    override fun onUrlOpened(url: String) {
        fragment.moduleNavigator.openUrl(
            fragment.activity,
            url,
            NavigationInfo(null, "cmp", null),
        )
    }

    override fun onClose() {
        fragment.analyticsProvider.dismissCmp(fragment.activity, fragment)
    }

    override fun onVisible() {
        fragment.loader.hide()
        fragment.errorLayout.hide()
    }

    /**
     * Initial does nothing, Finished hides the keyboard only while a web view exists, and Progress
     * shows the loader.
     */
    override fun onStatusChanged(status: LmdWebView.WebViewStatus) {
        when(status) {
            is LmdWebView.WebViewStatus.Initial -> {}
            is LmdWebView.WebViewStatus.Finished -> fragment.webView?.let(KeyboardUtils::hideKeyboard)
            is LmdWebView.WebViewStatus.Progress -> fragment.showLoader()
        }
    }
}
