/*
 * Applies each SubscriptionViewState to the views of SubscriptionSettingsFragment. ContentLoaded
 * fills an HTML template with app variables, then either refreshes a detached web view or loads
 * the HTML with a ready timeout. ProductsLoaded pushes product parameters into the current page,
 * and ShowError swaps in a custom error snackbar and hides the purchase progress views that
 * SubscriptionBridgeHandler shows. ReceiptHandled picks the next navigation step. The renderer
 * holds only the fragment, so state such as the current snackbar lives there.
 */
package subscription.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.fenrabex.fr.R
import app.subscription.ReceiptResult
import colors.ColorResolver
import analytics4.RestorationConfirmedEvent
import extensions.formatWithPattern
import extensions.hide
import extensions.show
import fr.torralio.foundation.navigation.NavigationInfo
import logging.Logger
import model.SubscriptionViewState
import org.json.JSONObject
import source.SubscriptionSource
import timeutils.secondsToMillis
import app.utils.CommonUtils
import java.util.Date

internal class ViewStateRenderer(private val fragment: SubscriptionSettingsFragment): (SubscriptionViewState) -> Unit {
    override fun invoke(state: SubscriptionViewState) {
        when (state) {
            is SubscriptionViewState.ContentLoaded -> with(fragment) {
                val content = state.content
                val html = content.resolveTemplateContent(null)
                val url = viewModel.defaultBaseUrl ?: ""
                // The content's own baseUrl wins over the view model default.
                val urlBase = content.baseUrl ?: url

                val backgroundColorInt = ColorResolver.resolveColor(content.backgroundColor, "light")
                // The content timeout is tried first, then the repository value, both passed
                // through secondsToMillis; with neither present the fallback 500L is already in
                // milliseconds.
                val timeoutMs = content.webviewReadyTimeout?.let(::secondsToMillis)
                    ?: subscriptionRepository.getWebviewReadyTimeout()?.let(::secondsToMillis)
                    ?: 500L
                // A null color leaves the background unchanged, and a rejected color is only
                // logged so rendering continues.
                backgroundColorInt?.let {
                    try {
                        subscriptionWebView?.setBackgroundColor(it)
                    } catch (e: IllegalArgumentException) {
                        Logger.d(e, "Invalid background_color for web content.")
                    }
                }

                // Built anew on each render and used both for the template and for updateAppVars;
                // optional entries appear only when their source is non-null, while
                // renderingStartDate, loadedFromCache and accessibility are always set.
                val parameters = buildMap<String, Any> {
                    val deeplinkData = arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")
                    deeplinkData?.deeplinkInfo?.url?.let { put("sourceDeeplink", it) }
                    lastDisplaySource?.key?.let { put("analyticsSource", it) }
                    viewModel.loadingStartDate
                        ?.let { it.formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ") }
                        ?.let { put("loadingStartDate", it) }
                    Date().formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
                        .let { put("renderingStartDate", it) }
                    put("loadedFromCache", true)
                    put("accessibility", JSONObject(mapOf("textSize" to "s4", "theme" to "light")))
                }
                // If the HTML is null or applyTemplate yields null, nothing is loaded and the web
                // view keeps its current page; the value named url in the next lambda is the
                // templated HTML.
                html
                    ?.let { htmlSafely ->
                        applicationVarsService.applyTemplate(htmlSafely, parameters, content.templateVars.orEmpty())
                    }
                    ?.let { url ->
                        subscriptionWebView?.baseUrl = urlBase

                        val ref = viewModel.webviewReference
                        // A detached reference keeps the existing page, which only receives the
                        // new variables and is shown again, so the timeout is not used on this
                        // path.
                        if (ref != null && ref.detached) {
                            subscriptionWebView?.updateAppVars(
                                data = parameters,
                            )
                            subscriptionWebView?.show()
                        } else {
                            subscriptionRepository.getProtectedMediaIdAllowedDomains()
                            subscriptionWebView?.loadHtml(
                                timeout = timeoutMs,
                                value = url,
                                webviewSdkVersion = null,
                            )
                        }
                    }
            }

            is SubscriptionViewState.ShowError -> with(fragment) {

                val errorMessage = state.error.getUserMessage()

                // The previous snackbar is dismissed and the new one stored on the fragment, so at
                // most one error snackbar is on screen.
                snackbar?.dismiss()

                val context = requireView()
                val context2 = requireActivity()
                // Despite its name, this holds the device type and is compared with "tablet"
                // further down.
                val screenWidth = subscriptionRepository.getDeviceType()

                val snackbarLength = Snackbar.LENGTH_LONG

                // The text is left empty because the message is shown in the inflated custom
                // layout added at index 0.
                val snackbar = Snackbar.make(context, "", snackbarLength)

                val actionClickListener = View.OnClickListener {
                    snackbar.dismiss()
                }

                val view = snackbar.view
                val snackbarLayout = view as? Snackbar.SnackbarLayout

                // If the inflater or either view is missing, the null-safe calls skip them and the
                // snackbar still shows without the custom message.
                val layoutInflater = context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater

                val snackbarLayoutView = layoutInflater?.inflate(R.layout.snackbar_error, null)
                val snackbarTextView = snackbarLayoutView?.findViewById<View>(R.id.snackbar_message) as? TextView
                val snackbarActionTextView = snackbarLayoutView?.findViewById<View>(fr.torralio.cmp.R.id.snackbar_action) as? TextView

                snackbarTextView?.text = errorMessage
                snackbarActionTextView?.setOnClickListener(actionClickListener)

                // On tablets the snackbar is fixed at 500 by 112 dp, converted to pixels by
                // CommonUtils.dpToPx.
                if (screenWidth == "tablet") {
                    snackbarLayout?.layoutParams?.let {
                        it.width = CommonUtils.dpToPx(500)
                        it.height = CommonUtils.dpToPx(112)
                    }
                }
                // Padding is cleared so the custom layout fills the snackbar.
                snackbarLayout?.setPadding(0, 0, 0, 0)

                snackbarLayout?.addView(snackbarLayoutView, 0)

                this.snackbar = snackbar

                snackbar.show()

                // Hides the progress views shown by SubscriptionBridgeHandler when a purchase
                // starts, so an error does not leave them on screen.
                subscriptionProgressbarContainer.hide()
                subscriptionProgressbar.hide()
            }

            is SubscriptionViewState.ProductsLoaded -> with(fragment) {
                val products = state.products
                val parameters =
                    subscriptionApplicationVarsService.buildGlobalParameters(products, lastDisplaySource?.key)

                // Product data reaches the page as app variables without a reload, keyed with the
                // same lastDisplaySource key used for analyticsSource.
                subscriptionWebView?.updateAppVars(parameters)
            }

            is SubscriptionViewState.ReceiptHandled -> with(fragment) {
                val result = state.result
                // None and Default results go back; Empty opens the next subscribe step and tracks
                // restoration only when the current user id is non-blank, otherwise goes back; any
                // other result changes nothing.
                when (result) {
                    is ReceiptResult.NoneResult -> appNavigator.navigateBack()
                    is ReceiptResult.DefaultResult -> appNavigator.navigateBack()
                    is ReceiptResult.EmptyResult -> {
                        val identifier = userInfoService.currentUser().id
                        if (!identifier.isNullOrBlank()) {
                            appNavigator.openSubscribeNextStep()
                            analytics.trackEvent(RestorationConfirmedEvent(), SubscriptionSource)
                        } else {
                            appNavigator.navigateBack()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
