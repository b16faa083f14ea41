/*
 * Hosts a subscription screen shown in a web view obtained from the view model, and keeps
 * display-source bookkeeping for analytics. onAttach wires every dependency by hand from the
 * application component, and the view model it builds is used from then on: the lazy uuid, the web
 * view fetched in onCreateView and its removal in onDestroy all go through it. onCreateView
 * inserts that web view hidden into the layout, or shows a blocking error dialog if getting it
 * throws. onViewCreated attaches the bridge, the request interceptor and the view-state observer,
 * then starts the subscription load on the view model's IO dispatcher.
 */
package subscription.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.g0_2
import dagger.internal.Preconditions
import com.google.android.material.snackbar.Snackbar
import com.fenrabex.fr.R
import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import app.config2.TlrSettingsConfiguration
import app.auth.UserInfoService
import app.utils.CommonUtils
import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError.ThrowableErrorFactory
import app.webview3.Refreshable
import app.viewmodel.di.ViewModelModule
import logging.Logger
import app.deeplink.AppNavigator
import app.deeplink.DeeplinkHandler
import app.deeplink.SchemeManager
import source.SubscriptionSource
import keyvalue.KeyValue
import webview.ApplicationVarsService
import subscription.viewmodel.SubscriptionViewModel
import extensions.show
import webview.DefaultAppVariablesInjector
import app.webview.ReaderWebView
import webview.SubscriptionPresenterFactory
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

class SubscriptionSettingsFragment :
    Fragment(),
    ContentProvider,
    ContentSectionHolder,
    Refreshable {

    // region Analytics

    override val uuid: String by lazy {
        // Computed once per instance from the class name; reading it before onAttach assigns
        // viewModel throws, and the same value keys both the web view lookup in onCreateView and
        // its removal in onDestroy.
        viewModel.webviewService.generateId(javaClass.simpleName)
    }

    private var previousDisplaySource: KeyValue? = null
    var lastDisplaySource: KeyValue? = null

    override var navigationInfo: KeyValue? = null
        private set

    /**
     * Records value as the last and previous display source, and as the first only while no first
     * one is set, so once set this method never changes it; calling with null, as onPause does,
     * clears last and previous but not first.
     */
    override fun setNavigationInfo(value: KeyValue?) {
        navigationInfo = value
        if (firstDisplaySource == null) {
            firstDisplaySource = value
        }
        lastDisplaySource = value
        previousDisplaySource = value
        Logger.debug("Update display source to $value")
        navigationInfo = null
    }

    /**
     * Within this class, written only by setNavigationInfo and only while still null.
     */
    var firstDisplaySource: KeyValue? = null

    override val defaultNavigationInfo: KeyValue
        get() = SubscriptionSource

    // endregion

    // region Properties

    var subscriptionWebView: ReaderWebView? = null

    lateinit var subscriptionProgressbarContainer: ConstraintLayout
    lateinit var subscriptionProgressbar: ContentLoadingProgressBar
    var snackbar: Snackbar? = null

    /**
     * Created when the fragment is constructed, unlike the injected services, which are assigned
     * in onAttach.
     */
    val subscriptionApplicationVarsService = SubscriptionWebviewParams()

    // endregion

    // region Injection

    @Inject
    lateinit var subscriptionRepository: TlrSettingsConfiguration

    @Inject
    lateinit var subscriptionPresenterFactory: SubscriptionPresenterFactory

    @Inject
    lateinit var applicationVarsService: ApplicationVarsService

    @Inject
    lateinit var errorBuilder: ErrorBuilder

    @Inject
    lateinit var viewModel: SubscriptionViewModel

    @Inject
    lateinit var userInfoService: UserInfoService

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var schemeManager: SchemeManager

    // endregion

    // region Fragment

    override fun onAttach(context: Context) {
        // All nine @Inject fields are assigned by hand in this method, so they are ready before
        // onCreateView reads viewModel; super must run first, as Fragment requires.
        super.onAttach(context)
        // Dependencies are resolved from the application component and checked for null.
        val applicationComponent = g0_2.a(this)
        // Built around this fragment and used only to provide the view model below.
        val viewModelModule = ViewModelModule(this)

        val settingsConfiguration = applicationComponent.getSearchManager()
        // checkNotNullFromComponent throws NullPointerException when a component getter returns
        // null, so a missing dependency fails here during attach rather than later.
        Preconditions.checkNotNullFromComponent(settingsConfiguration)
        subscriptionRepository = settingsConfiguration
        // The presenter factory is constructed directly rather than taken from the component.
        subscriptionPresenterFactory = SubscriptionPresenterFactory()
        val varsService = applicationComponent.getApplicationVarsService()
        Preconditions.checkNotNullFromComponent(varsService)
        applicationVarsService = varsService
        val componentErrorBuilder = applicationComponent.getPrivacyManager()
        Preconditions.checkNotNullFromComponent(componentErrorBuilder)
        errorBuilder = componentErrorBuilder

        // The view model gets its own calls to getLoginSession, getSearchManager and
        // getWebviewConfig, separate from the calls whose results fill the fragment's fields
        // below; whether they yield the same instances depends on the component.
        val viewModelUserInfoService = applicationComponent.getLoginSession()
        Preconditions.checkNotNullFromComponent(viewModelUserInfoService)
        val viewModelSettingsConfiguration = applicationComponent.getSearchManager()
        Preconditions.checkNotNullFromComponent(viewModelSettingsConfiguration)
        val billingDataSource = applicationComponent.getProgramGuideManager()
        Preconditions.checkNotNullFromComponent(billingDataSource)
        val transactionService = applicationComponent.getOfflineManager()
        Preconditions.checkNotNullFromComponent(transactionService)
        val subscriptionService = applicationComponent.getSubscriptionPurchaseService()
        Preconditions.checkNotNullFromComponent(subscriptionService)
        val viewModelAnalytics = applicationComponent.getWebviewConfig()
        Preconditions.checkNotNullFromComponent(viewModelAnalytics)
        val embeddedContentService = applicationComponent.getCacheManager()
        Preconditions.checkNotNullFromComponent(embeddedContentService)
        val viewModelDispatcherProvider = applicationComponent.getAbTestProvider()
        Preconditions.checkNotNullFromComponent(viewModelDispatcherProvider)
        val cmpService = applicationComponent.getSubscriptionManager()
        Preconditions.checkNotNullFromComponent(cmpService)
        val appLaunchInfoHelper = applicationComponent.getDeviceInfo()
        Preconditions.checkNotNullFromComponent(appLaunchInfoHelper)
        val appVisibilityHelper = applicationComponent.getAppVisibility()
        Preconditions.checkNotNullFromComponent(appVisibilityHelper)
        val storeConfiguration = applicationComponent.getNotificationManager()
        Preconditions.checkNotNullFromComponent(storeConfiguration)
        val webviewService = applicationComponent.getPaywallManager()
        Preconditions.checkNotNullFromComponent(webviewService)
        // The thirteen checked dependencies are passed positionally, in an order that differs from
        // the order they were fetched, so this list must match the provider's parameter order.
        val subscriptionViewModel = viewModelModule.provideViewModel(
            viewModelDispatcherProvider,
            viewModelSettingsConfiguration,
            transactionService,
            billingDataSource,
            embeddedContentService,
            viewModelAnalytics,
            subscriptionService,
            viewModelUserInfoService,
            cmpService,
            appLaunchInfoHelper,
            appVisibilityHelper,
            storeConfiguration,
            webviewService
        )
        // checkNotNullFromProvides throws if the provider returned null, so viewModel is never
        // assigned a null value.
        Preconditions.checkNotNullFromProvides(subscriptionViewModel)
        viewModel = subscriptionViewModel

        val componentUserInfoService = applicationComponent.getLoginSession()
        Preconditions.checkNotNullFromComponent(componentUserInfoService)
        userInfoService = componentUserInfoService
        val componentAnalytics = applicationComponent.getWebviewConfig()
        Preconditions.checkNotNullFromComponent(componentAnalytics)
        analytics = componentAnalytics
        val componentAppNavigator = applicationComponent.getAppNavigator()
        Preconditions.checkNotNullFromComponent(componentAppNavigator)
        appNavigator = componentAppNavigator

        val schemeAppNavigator = applicationComponent.getAppNavigator()
        Preconditions.checkNotNullFromComponent(schemeAppNavigator)
        val confManager = applicationComponent.getConfManager()
        Preconditions.checkNotNullFromComponent(confManager)
        // SchemeManager receives the same navigator instance as the DeeplinkHandler it wraps.
        val deeplinkHandler = DeeplinkHandler(schemeAppNavigator, confManager)
        schemeManager = SchemeManager(deeplinkHandler, schemeAppNavigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(false)
        val root = inflater.inflate(R.layout.fragment_settings_subscription, container, false)
        subscriptionProgressbarContainer = root.findViewById(R.id.subscription_progressbar_container)
        subscriptionProgressbar = root.findViewById(R.id.subscription_progressbar)

        try {
            // Asks the view model for a web view keyed by this fragment's uuid and a fixed tag; a
            // result that is not a ReaderWebView becomes null through the safe cast.
            val webView = (viewModel.getWebView(uuid, "subscription-webview",
                false) as? ReaderWebView)?.apply {
                // Starts invisible; nothing in this method makes it visible.
                visibility = View.INVISIBLE

                // Fills the parent and is constrained to the parent's edges.
                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
                    bottomToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            (root as? ViewGroup)?.run {
                // Index 0 puts the web view first among the root's children, so the views already
                // in the layout draw above it.
                addView(webView, 0)
            }
            // Reached only when nothing threw; otherwise the field stays null and every
            // subscriptionWebView?. call in onViewCreated is skipped.
            subscriptionWebView = webView
        } catch (e: Exception) {
            Logger.error(e)

            // Wraps the caught exception so it can travel inside the AdvertisingError's info map
            // under the underlying-error key.
            val underlyingError = ThrowableErrorFactory.from(errorBuilder, e)
            val advertisingError = AdvertisingError(
                errorBuilder,
                51,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to underlyingError
                )
            )

            // The dialog cannot be dismissed by back or an outside touch; its only exit is the OK
            // button, handled by ViewLifecycleClickListener with this fragment.
            AlertDialog.Builder(requireContext()).apply {
                setCancelable(false)
                setTitle(advertisingError.getFallbackMessage())
                setMessage(advertisingError.getUserMessage())
                setPositiveButton("OK", ViewLifecycleClickListener(this@SubscriptionSettingsFragment))
                show()
            }
        }

        // Root is returned in both outcomes, so the progress views found above exist even when
        // getting the web view failed.
        return root
    }

    override fun onDestroy() {
        // Removes the web view registered under uuid before the superclass teardown, pairing with
        // the lookup in onCreateView through the same lazy value.
        viewModel.webviewService.removeById(uuid)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen clears the last and previous display sources while the first
        // survives; any visible snackbar is dismissed too.
        setNavigationInfo(null)
        snackbar?.dismiss()
    }

    override fun onStart() {
        super.onStart()

        // Navigation info arrives in the arguments bundle under this key; if the arguments or the
        // key are absent, the block is skipped.
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            CommonUtils.toDestination(navigationInfo).let { setNavigationInfo(it) }

            // Overwrites the argument with a copy that keeps only the deeplink info, minus its
            // opening mode, with null for the other two fields, so a later onStart, for example
            // after returning from the background, reads that reduced version.
            arguments?.putParcelable("lmd_navigation_controller_arg_navigation_info", NavigationInfo(navigationInfo.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null))
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        (activity as? AppCompatActivity)?.setSupportActionBar(null)

        // The loading overlay is shown at 40 percent opacity.
        subscriptionProgressbarContainer.alpha = 0.4f
        subscriptionProgressbarContainer.show()
        subscriptionProgressbar.show()

        subscriptionWebView?.setBackgroundColor(Color.TRANSPARENT)
        // The variables injector needs a Context, so it is attached only while the fragment has
        // one; otherwise the web view keeps whatever injector it already had.
        context?.let {

            subscriptionWebView?.appVariablesInjector =
                DefaultAppVariablesInjector(
                    it
                )

        }

        // The bridge handler and the request interceptor both hold this fragment, routing web view
        // callbacks and resource requests back to it.
        subscriptionWebView?.listener = SubscriptionBridgeHandler(this)

        subscriptionWebView?.requestInterceptor = WebResourceInterceptor(this)

        // Observing with viewLifecycleOwner ties the renderer to the view's lifecycle, so it stops
        // receiving updates after onDestroyView and a recreated view registers a fresh observer
        // without piling up duplicates.
        viewModel.viewState.observe(viewLifecycleOwner, Observer(ViewStateRenderer(this)))

        viewModel.run {
            // The start time is stored on the view model before the load is launched, so it is
            // already in place when loadSubscription begins.
            val t = Date()

            loadingStartDate = t
            // The load runs in viewModelScope on the IO dispatcher, so destroying the view does
            // not cancel it; it continues until the view model is cleared.
            viewModelScope.launch(dispatcherProvider.io) {
                loadSubscription()
            }
        }
    }

    // endregion
}
