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
import deeplink.DeeplinkService
import destination.toDestination
import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError.ThrowableErrorFactory
import app.webview3.Refreshable
import app.viewmodel.di.ViewModelModule
import logging.Logger
import app.deeplink.AppNavigator
import app.deeplink.DeeplinkHandler
import app.deeplink.SchemeManager
import sources.DisplaySources
import keyvalue.KeyValue
import webview.ApplicationVarsService
import viewmodel.SubscriptionViewModel
import extensions.show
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
        viewModel.uuidGenerator.generate(javaClass.simpleName)
    }

    private var previousDisplaySource: KeyValue? = null
    private var lastDisplaySource: KeyValue? = null

    override var displaySource: KeyValue? = null
        set(value) {
            field = value
            if (firstDisplaySource == null) {
                firstDisplaySource = value
            }
            lastDisplaySource = value
            previousDisplaySource = value
            Logger.debug("Update display source to $value")
            field = null
        }

    var firstDisplaySource: KeyValue? = null

    override val defaultDisplaySource: KeyValue
        get() = DisplaySources.SUBSCRIPTION

    // endregion

    // region Properties

    private var subscriptionWebView: ReaderWebView? = null

    private lateinit var subscriptionProgressbarContainer: ConstraintLayout
    private lateinit var subscriptionProgressbar: ContentLoadingProgressBar
    private var snackbar: Snackbar? = null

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
    lateinit var deeplinkService: DeeplinkService

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var schemeManager: SchemeManager

    // endregion

    // region Fragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Dependencies are resolved from the application component and checked for null.
        val applicationComponent = g0_2.a(this)
        val viewModelModule = ViewModelModule(this)

        val settingsConfiguration = applicationComponent.settingsConfiguration()
        Preconditions.checkNotNullFromComponent(settingsConfiguration)
        subscriptionRepository = settingsConfiguration
        subscriptionPresenterFactory = SubscriptionPresenterFactory()
        val varsService = applicationComponent.applicationVarsService()
        Preconditions.checkNotNullFromComponent(varsService)
        applicationVarsService = varsService
        val componentErrorBuilder = applicationComponent.errorBuilder()
        Preconditions.checkNotNullFromComponent(componentErrorBuilder)
        errorBuilder = componentErrorBuilder

        val userInfoService = applicationComponent.userInfoService()
        Preconditions.checkNotNullFromComponent(userInfoService)
        val viewModelSettingsConfiguration = applicationComponent.settingsConfiguration()
        Preconditions.checkNotNullFromComponent(viewModelSettingsConfiguration)
        val billingDataSource = applicationComponent.billingDataSource()
        Preconditions.checkNotNullFromComponent(billingDataSource)
        val transactionService = applicationComponent.transactionService()
        Preconditions.checkNotNullFromComponent(transactionService)
        val subscriptionService = applicationComponent.subscriptionService()
        Preconditions.checkNotNullFromComponent(subscriptionService)
        val viewModelAnalytics = applicationComponent.analytics()
        Preconditions.checkNotNullFromComponent(viewModelAnalytics)
        val appConfiguration = applicationComponent.appConfiguration()
        Preconditions.checkNotNullFromComponent(appConfiguration)
        val viewModelDeeplinkService = applicationComponent.deeplinkService()
        Preconditions.checkNotNullFromComponent(viewModelDeeplinkService)
        val cmpService = applicationComponent.cmpService()
        Preconditions.checkNotNullFromComponent(cmpService)
        val imageLoader = applicationComponent.imageLoader()
        Preconditions.checkNotNullFromComponent(imageLoader)
        val appVisibilityHelper = applicationComponent.appVisibilityHelper()
        Preconditions.checkNotNullFromComponent(appVisibilityHelper)
        val oneLinkChecker = applicationComponent.oneLinkChecker()
        Preconditions.checkNotNullFromComponent(oneLinkChecker)
        val uuidGenerator = applicationComponent.uuidGenerator()
        Preconditions.checkNotNullFromComponent(uuidGenerator)
        val subscriptionViewModel = viewModelModule.provideViewModel(
            userInfoService,
            viewModelSettingsConfiguration,
            billingDataSource,
            transactionService,
            subscriptionService,
            viewModelAnalytics,
            appConfiguration,
            viewModelDeeplinkService,
            cmpService,
            imageLoader,
            appVisibilityHelper,
            oneLinkChecker,
            uuidGenerator
        )
        Preconditions.checkNotNullFromProvides(subscriptionViewModel)
        viewModel = subscriptionViewModel

        val componentDeeplinkService = applicationComponent.deeplinkService()
        Preconditions.checkNotNullFromComponent(componentDeeplinkService)
        deeplinkService = componentDeeplinkService
        val componentAnalytics = applicationComponent.analytics()
        Preconditions.checkNotNullFromComponent(componentAnalytics)
        analytics = componentAnalytics
        val componentAppNavigator = applicationComponent.appNavigator()
        Preconditions.checkNotNullFromComponent(componentAppNavigator)
        appNavigator = componentAppNavigator

        val schemeAppNavigator = applicationComponent.appNavigator()
        Preconditions.checkNotNullFromComponent(schemeAppNavigator)
        val confManager = applicationComponent.confManager()
        Preconditions.checkNotNullFromComponent(confManager)
        val deeplinkHandler = DeeplinkHandler(schemeAppNavigator, confManager)
        val dispatcherProvider = applicationComponent.dispatcherProvider()
        Preconditions.checkNotNullFromComponent(dispatcherProvider)
        val deviceInfoProvider = applicationComponent.deviceInfoProvider()
        Preconditions.checkNotNullFromComponent(deviceInfoProvider)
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
            val webView = (viewModel.getWebView(uuid, "subscription-webview",
                false) as? ReaderWebView)?.apply {
                visibility = View.INVISIBLE

                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
                    bottomToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            (root as? ViewGroup)?.run {
                addView(webView, 0)
            }
            subscriptionWebView = webView
        } catch (e: Exception) {
            Logger.error(e)

            val underlyingError = ThrowableErrorFactory.from(errorBuilder, e)
            val advertisingError = AdvertisingError(
                errorBuilder,
                51,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to underlyingError
                )
            )

            AlertDialog.Builder(requireContext()).apply {
                setCancelable(false)
                setTitle(advertisingError.fallbackMessage)
                setMessage(advertisingError.userMessage)
                setPositiveButton("OK", ViewLifecycleClickListener(this@SubscriptionSettingsFragment))
                show()
            }
        }

        return root
    }

    override fun onDestroy() {
        viewModel.cache.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        displaySource = null
        snackbar?.dismiss()
    }

    override fun onStart() {
        super.onStart()

        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            navigationInfo.toDestination()?.let { displaySource = it }

            arguments?.putParcelable("lmd_navigation_controller_arg_navigation_info", NavigationInfo(navigationInfo.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null))
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        (activity as? AppCompatActivity)?.setSupportActionBar(null)

        subscriptionProgressbarContainer.alpha = 0.4f
        subscriptionProgressbarContainer.show()
        subscriptionProgressbar.show()

        subscriptionWebView?.setBackgroundColor(Color.TRANSPARENT)
        context?.let {

            subscriptionWebView?.setAppVariablesInjector(
                ActionHandler(
                    it
                )
            )

        }

        subscriptionWebView?.setListener(SubscriptionBridgeHandler(this))

        subscriptionWebView?.setRequestInterceptor(WebResourceInterceptor(this))

        viewModel.viewState.observe(viewLifecycleOwner, Observer(ViewStateRenderer(this)))

        viewModel.run {
            val t = Date()

            startDate = t
            viewModelScope.launch(dispatcherProvider) {
                loadSubscription()
            }
        }
    }

    // endregion
}
