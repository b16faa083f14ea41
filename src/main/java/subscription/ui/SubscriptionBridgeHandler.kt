/*
 * Carries callbacks from the subscription web page, received through
 * ReaderWebView.WebViewListener, to the owning SubscriptionSettingsFragment. Page actions,
 * analytics and subscribe requests go to the fragment's view model, URL changes go to its scheme
 * manager, parameter messages open a repository dialog, and close navigates back. The handler
 * keeps no state of its own and reads every collaborator from the fragment at call time, so
 * callbacks that call requireActivity throw if the fragment is no longer attached.
 */
package subscription.ui

import android.net.Uri
import androidx.core.view.isVisible
import analytics4.SubscriptionStartActionEvent
import source.SubscriptionSource
import analytics.tags.BooleanAction
import analytics.tags.GenericAnalyticsEvent
import analytics.tags.parseProviderTags
import app.utils.CommonUtils
import app.webview.ReaderWebView

internal class SubscriptionBridgeHandler(private val fragment: SubscriptionSettingsFragment): ReaderWebView.WebViewListener {
    override fun onPageAction(parameters: HashMap<String, Any>) {
        fragment.viewModel.handlePageAction(parameters)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        fragment.viewModel.trackAnalyticsEvent(BooleanAction(isLoading), SubscriptionSource)
    }

    override fun onDataReceived(parameters: HashMap<String, Any>) {
        // Only a String under "source" is passed through CommonUtils.parseDestination; a missing
        // or non-String value leaves keyValue null.
        fragment.viewModel.trackAnalyticsEvent(GenericAnalyticsEvent(parseProviderTags(parameters), null), keyValue = parameters["source"]?.let { it as? String }?.let { CommonUtils.parseDestination(it) })
    }

    override fun onUrlChanged(url: String) {
        fragment.schemeManager.handle(Uri.parse(url), null)
    }

    override fun onParametersReceived(parameters: HashMap<String, Any>) {
        // The incoming parameters are ignored, and the dialog is always opened with
        // SubscriptionSource.
        fragment.subscriptionRepository.showCmpDialog(fragment.requireActivity(), SubscriptionSource)
    }

    override fun onSubscribeRequested(url: String, parameters: HashMap<String, Any>) {
        // productId and planId use a hard cast, so a missing or non-String value throws here
        // before any tracking or UI change; the optional fields use as? and become null instead.
        val productId: String = parameters["productId"] as String
        val planId: String = parameters["planId"] as String
        val offerId: String? = parameters["offerId"] as? String
        val prorationMode: Int? = parameters["prorationMode"] as? Int
        // The as? check covers only Map itself, so key and value types are not verified at
        // runtime.
        val customFields: Map<String, Any>? =
            parameters["analytics_data"] as? Map<String, Any>

        // The same source fallback is passed to subscribe below, so the start event and the
        // purchase report one source.
        fragment.viewModel.trackAnalyticsEvent(SubscriptionStartActionEvent(customFields.orEmpty()), fragment.firstDisplaySource ?: SubscriptionSource)
        // Visibility changes are posted to the views' queues and run after this callback;
        // ViewStateRenderer hides both views again on ShowError.
        fragment.subscriptionProgressbarContainer.post {
            fragment.subscriptionProgressbarContainer.isVisible = true
        }
        fragment.subscriptionProgressbar.post {
            fragment.subscriptionProgressbar.isVisible = true
            fragment.subscriptionProgressbar.alpha = 0.65f
        }
        fragment.viewModel.subscribe(
            activity = fragment.requireActivity(),
            productId,
            planId,
            offerId,
            prorationMode,
            offerExtraData = customFields,
            source = fragment.firstDisplaySource ?: SubscriptionSource,
        )
    }

    override fun onClose() {
        fragment.appNavigator.navigateBack()
    }
}
