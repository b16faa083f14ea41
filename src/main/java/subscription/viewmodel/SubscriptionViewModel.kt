/*
 * Drives the subscription screen. loadSubscription posts the page's web content and then the
 * store's product details as view states, and the page's purchase and consent actions go to
 * subscribe and handlePageAction. The base WebviewViewModel gets its web view from createWebView
 * and keeps it through the reference accessors. Every result reaches the screen through viewState,
 * posted from coroutines so it can be set off the main thread.
 */
package subscription.viewmodel

import analytics2.Analytics
import android.app.Activity
import android.content.MutableContextWrapper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.UserInfoService
import app.billing.BillingDataSource
import app.billing.TransactionService
import app.cmp.service.CmpService
import app.config2.TlrSettingsConfiguration
import app.result.Result2
import app.result.failureOrNull
import app.result.successOrNull
import app.store.StoreConfiguration
import app.subscription.SubscriptionService2
import app.webview.ReaderWebView
import app.webview3.WebviewService
import com.batch.android.c0.i_2
import device.CoroutinesDispatcherProvider
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fr.torralio.foundation.webview.LmdWebView
import fragment.visibility.WebviewViewModel
import java.lang.ref.WeakReference
import java.util.Date
import keyvalue.KeyValue
import kotlinx.coroutines.launch
import launch.AppLaunchInfoHelper
import model.SubscriptionViewState
import subscription.embedded.SubscriptionEmbeddedContentService

/**
 * View model of the subscription screen: its web content, the store's products it offers and the purchases it
 * starts (through the [SubscriptionService2], which reports what the store answered).
 */
@Suppress("LongParameterList")
class SubscriptionViewModel(
    val dispatcherProvider: CoroutinesDispatcherProvider,
    tlrSettingsConfiguration: TlrSettingsConfiguration,
    private val transactionService: TransactionService,
    private val productsService: BillingDataSource,
    private val subscriptionEmbeddedContentService: SubscriptionEmbeddedContentService,
    analytics: Analytics,
    private val subscriptionService: SubscriptionService2,
    userInfoService: UserInfoService,
    private val cmpService: CmpService,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment,
    private val storeConfiguration: StoreConfiguration,
    val webviewService: WebviewService
) : WebviewViewModel(
    webviewService,
    analytics,
    appLaunchInfoHelper,
    appVisibilityHelper,
    contentInfo = null,
    trackingName = null,
    pageId = null,
    fragment
) {
    /**
     * Taken at construction, so the fragment must already be attached, since requireActivity
     * throws otherwise. The weak reference lets the activity be collected while the view model
     * lives on.
     */
    private val activityRef = WeakReference(fragment.requireActivity())

    /**
     * Null until the base class stores a web view through setWebViewReference.
     */
    private var webViewRef: WeakReference<WebView>? = null

    val viewState = MutableLiveData<SubscriptionViewState>()

    /** Base URL of the page when its content gives none (the application's, from the conf). */
    val defaultBaseUrl: String?
        get() = storeConfiguration.getBaseUrl()

    /** When the screen started loading its content (handed to the page). */
    var loadingStartDate: Date? = null

    /**
     * The web view's context is a MutableContextWrapper around the held activity, whose base
     * context can be replaced later without recreating the view.
     */
    override fun createWebView(): LmdWebView =
        ReaderWebView(MutableContextWrapper(activityRef.get()), 0).apply { delayedTask = i_2(this) }

    override fun getWebViewReference(): WeakReference<WebView>? = webViewRef

    override fun setWebViewReference(ref: WeakReference<WebView>?) {
        webViewRef = ref
    }

    /** Loads the web content of the screen, then the store's products it offers. */
    suspend fun loadSubscription() {
        // A content failure posts ShowError but does not stop the product loading below; any other
        // result posts ContentLoaded when it holds a value.
        when (val content = subscriptionEmbeddedContentService.fetchContent()) {
            is Result2.Failure -> content.failureOrNull?.let { viewState.postValue(SubscriptionViewState.ShowError(it)) }
            else -> content.successOrNull?.let { viewState.postValue(SubscriptionViewState.ContentLoaded(it)) }
        }
        // Without configured product ids the method ends after the content step and no products
        // state is posted.
        val productIds = storeConfiguration.getProductIds() ?: return
        transactionService.prefetchProducts()
        // A failed query posts ShowError. Otherwise buildProductMap maps the details, or null when
        // there are none, against the configured ids. For example, a content failure followed by a
        // successful query posts ShowError, then ProductsLoaded.
        when (val products = productsService.queryProductDetails(productIds)) {
            is Result2.Failure -> products.failureOrNull?.let { viewState.postValue(SubscriptionViewState.ShowError(it)) }
            else -> viewState.postValue(
                SubscriptionViewState.ProductsLoaded(
                    productsService.buildProductMap(productIds, products.successOrNull?.toMutableList())
                )
            )
        }
    }

    /** Buys the product the page asked for; the outcome is shown as [SubscriptionViewState.ReceiptHandled]. */
    fun subscribe(
        activity: Activity,
        productId: String,
        planId: String,
        offerId: String?,
        prorationMode: Int?,
        offerExtraData: Map<String, Any>?,
        source: KeyValue?,
    ) {
        // Runs on the provider's IO dispatcher in viewModelScope, so the purchase is cancelled if
        // the view model is cleared first.
        viewModelScope.launch(dispatcherProvider.io) {
            val result = subscriptionService.purchase(
                activity,
                productId,
                planId,
                offerId,
                prorationMode,
                offerExtraData,
                source,
            )
            // Whatever the purchase returns is posted unchanged for the screen to handle.
            viewState.postValue(SubscriptionViewState.ReceiptHandled(result))
        }
    }

    /** The page updated the consent ("core.updateConsent"). */
    fun handlePageAction(parameters: HashMap<String, Any>) {
        // The parameters are copied into a new HashMap typed with nullable values, the type passed
        // to updateConsent, because Kotlin generics are invariant; the caller's map itself is not
        // handed on.
        cmpService.updateConsent(HashMap<String, Any?>(parameters))
    }
}
