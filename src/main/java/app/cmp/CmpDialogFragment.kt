/*
 * Shows a full-screen dialog that the user cannot cancel, holding a web view for the consent
 * module screen. onAttach takes the view model and its collaborators from the application's
 * component. onCreateView builds the layout and gets the web view, and onViewCreated wires up the
 * web view and starts the load. The view model then drives the UI through ContentState values:
 * loading shows the spinner, content goes to loadContent and errors go to showError. The
 * navigation source read from the arguments on resume is kept in loadSource and sent as the
 * analytics source when the content is templated.
 */
package app.cmp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError
import app.webview3.Refreshable
import cmp.CmpDisplayHelper
import cmp.di.CmpModule
import extensions.formatWithPattern
import extensions.hide
import extensions.show
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.cmp.CmpModuleNavigator
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.cmp.R
import fr.torralio.foundation.navigation.NavigationInfo
import java.util.Date
import javax.inject.Inject
import keyvalue.KeyValue
import kotlinx.coroutines.launch
import org.json.JSONObject
import logging.Logger
import webview.bridge.ActionWebView
import colors.ColorResolver
import app.cmp.di.LmdCmpComponentProvider

class CmpDialogFragment :
    DialogFragment(),
    ContentProvider,
    ContentSectionHolder,
    Refreshable{

    /**
     * onAttach assigns all five of these fields from the component, so they must not be read
     * before attach.
     */
    @Inject lateinit var viewModel: CmpViewModel
    @Inject lateinit var errorBuilder: ErrorBuilder
    @Inject lateinit var moduleConfiguration: CmpModuleConfiguration
    @Inject lateinit var moduleNavigator: CmpModuleNavigator
    @Inject lateinit var analyticsProvider: CmpDisplayHelper

    private lateinit var containerCmpView: FrameLayout
    /**
     * Stays null if getWebView throws, so every later use goes through a null check and
     * loadContent returns early.
     */
    internal var webView: ActionWebView? = null
    internal lateinit var loader: ContentLoadingProgressBar
    internal lateinit var errorLayout: ConstraintLayout
    private lateinit var closeBtn: ImageView
    private lateinit var titleErrorTv: AppCompatTextView
    private lateinit var messageErrorTv: AppCompatTextView
    private lateinit var retryBtn: AppCompatButton

    /**
     * setNavigationInfo sets this back to null before it returns, so outside that call it reads
     * null, while queuedSource and loadSource keep the last value.
     */
    override var navigationInfo: KeyValue? = null
        private set
    var queuedSource: KeyValue? = null
        private set
    var loadSource: KeyValue? = null
        private set

    /**
     * Lazy and built from viewModel, so its first read must come after onAttach. The same id is
     * used to fetch the web view in onCreateView and to remove it in onDestroy.
     */
    override val uuid: String by lazy {
        viewModel.webviewService.generateId(CmpDialogFragment::class.java.simpleName)
    }

    internal val moduleScreen: CmpModuleScreen by lazy {
        // Falls back to STANDARD, with a warning, when the argument is missing or is not a
        // CmpModuleScreen.
        @Suppress("DEPRECATION")
        (
            arguments?.getSerializable(ARG_MODULE_SCREEN) as? CmpModuleScreen
                ?: run {
                    Logger.warn("No CmpModuleScreen found in args, you must put it in the key $ARG_MODULE_SCREEN")
                    CmpModuleScreen.STANDARD
                }
            )
    }

    override val defaultNavigationInfo: KeyValue get() = KeyValue("cmp", null)

    /**
     * Renders a Content state. It sets the background and base URL, then fills the HTML template
     * and loads it, unless the view model's web view reference is marked detached. A null
     * reference counts as not detached, so the content still loads in that case.
     */
    fun loadContent(content: ContentState.Content) {
        val webView = webView ?: return
        // Taken first, so the rendering start time sent to the page comes before the templating
        // work below.
        val renderingStartDate = Date().formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
        // A color that resolves to null leaves the background unchanged. A value that throws
        // IllegalArgumentException is logged, and the background stays as it was.
        ColorResolver.resolveColor(content.webviewContent.backgroundColor, moduleConfiguration.nightModeToClassName)?.let { colorRes ->
            try {
                webView.setBackgroundColor(colorRes.toInt())
            } catch (e: IllegalArgumentException) {
                Logger.warn(e, "Invalid background_color for web content.")
            }
        }
        webView.baseUrl = content.baseUrl

        if (viewModel.webviewReference?.detached != true) {
            val loadSource = this.loadSource?.key
            val loadingStartDate = content.loadingStartDate.formatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
            val params = viewModel.cmpApplicationVarsService.buildParams(
                analyticsSource = loadSource,
                loadingStartDate = loadingStartDate,
                renderingStartDate = renderingStartDate
            )
            val configuration = viewModel.cmpApplicationVarsService.configuration
            // Copied into a new mutable map, so the content's own map is not changed. With null
            // templateVars it starts empty and ends up holding only accessibility and
            // platformName. Both keys overwrite any entries of the same name from the content.
            val templateVars = content.templateVars?.toMutableMap() ?: mutableMapOf()
            templateVars["accessibility"] = JSONObject(
                mapOf(
                    "textSize" to configuration.textSizeClazz,
                    "theme" to configuration.nightModeToClassName
                )
            )
            templateVars["platformName"] = "Android"
            val templateContent = viewModel.applicationVarsService.applyTemplate(
                content = content.html,
                params = params,
                templateVars = templateVars
            )
            webView.loadContent(
                timeout = content.webviewReadyTimeoutMs,
                content = templateContent,
                urlParam = moduleConfiguration.protectedMediaIdAllowedDomains
            )
        } else {
            // In the detached case nothing is loaded, and only the spinner and the error view are
            // hidden.
            loader.hide()
            errorLayout.hide()
        }
    }

    fun showLoader() {
        loader.show()
        // INVISIBLE rather than GONE keeps the web view's layout space while the spinner shows.
        webView?.visibility = View.INVISIBLE
        errorLayout.hide()
    }

    /**
     * Stores the value in both queuedSource and loadSource. A null value, as sent from onPause,
     * clears them, so content loaded after that has no analytics source until onResume sets one
     * again.
     */
    override fun setNavigationInfo(value: KeyValue?) {
        navigationInfo = value
        queuedSource = value
        loadSource = value
        Logger.debug("Update display source to $value")
        navigationInfo = null
    }

    fun showError(error: LmdError) {
        loader.hide()
        webView?.hide()
        // The fallback message goes into the title view and the user message into the body text.
        titleErrorTv.setText(error.getFallbackMessage())
        messageErrorTv.setText(error.getUserMessage())
        errorLayout.show()
    }

    /**
     * The application context must implement LmdCmpComponentProvider, or error throws
     * IllegalStateException and attach fails. The view model gets a new CmpWebviewParams built
     * from the same module configuration.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appContext = requireActivity().applicationContext
        val component = (appContext as? LmdCmpComponentProvider)?.lmdCmpComponent
        if (component != null) {
            val module = CmpModule(this)
            viewModel = module.provideCmpViewModel(
                dispatcher = component.coroutinesDispatcherProvider,
                moduleConfiguration = component.moduleConfiguration,
                cmpService = component.cmpService,
                cmpNetworkDataSource = component.cmpNetworkDataSource,
                errorBuilder = component.errorBuilder,
                applicationVarsService = component.cmpApplicationVarsService,
                cmpApplicationVarsService = CmpWebviewParams(configuration = component.moduleConfiguration),
                analytics = component.analytics,
                appLaunchInfoHelper = component.appLaunchInfoHelper,
                appVisibilityHelper = component.appVisibilityHelper,
                webviewService = component.webviewService
            )
            errorBuilder = component.errorBuilder
            moduleConfiguration = component.moduleConfiguration
            moduleNavigator = component.moduleNavigator
            analyticsProvider = component.displayHelper
        } else {
            error("LMDCmpComponentProvider not implemented: ${requireActivity().applicationContext}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must run before super.onCreate so the style is in place when the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.LMDCmp_Base_Dialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The overlay color fills the whole window. Back and outside touches cannot dismiss the
        // dialog, so closing goes through closeBtn.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(requireContext(), R.color.lmd_cmp_overlay_background_color)
            )
        )
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        val view = inflater.inflate(R.layout.fragment_lmd_cmp, container, false)
        containerCmpView = view.findViewById(R.id.container_cmp_view)
        loader = view.findViewById(R.id.loader)
        errorLayout = view.findViewById(R.id.errorLayout)
        closeBtn = view.findViewById(R.id.closeBtn)
        titleErrorTv = view.findViewById(R.id.titleErrorTv)
        messageErrorTv = view.findViewById(R.id.messageErrorTv)
        retryBtn = view.findViewById(R.id.retryBtn)

        retryBtn.text = "Appuyer pour réessayer"

        // The loader is shown before the web view is fetched and stays visible until a view model
        // state replaces it.
        showLoader()

        // A failure here shows an error screen instead of crashing, and webView stays null.
        try {
            webView = viewModel.getWebView(
                entityId = uuid,
                entityUrl = WEBVIEW_CONTENT_DESCRIPTION,
                needsHibernate = false
            ) as? ActionWebView
            containerCmpView.addView(webView)
        } catch (throwable: Exception) {
            Logger.error(throwable)
            // The throwable is wrapped and stored in the error's map, so it travels with the error
            // that is shown.
            val underlyingError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, throwable)
            showError(
                AdvertisingError(
                    errorBuilder,
                    51,
                    hashMapOf(
                        "lmd_error_opt_out_of_analytics_tracking" to false,
                        "lmd_error_underlying_error_key" to underlyingError
                    )
                )
            )
        }
        return view
    }

    override fun onDestroy() {
        // In the fragment lifecycle this runs after onDestroyView, so the web view is already
        // destroyed when its entry is removed from the service.
        viewModel.webviewService.removeById(uuid)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the local view is paused and destroyed here; the service entry is dropped in
        // onDestroy.
        webView?.onPause()
        webView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Clears the sources so an old analytics source is not reused when the fragment comes
        // back.
        setNavigationInfo(null)
    }

    override fun onResume() {
        super.onResume()

        val source = arguments?.getParcelable<NavigationInfo>(ARG_NAVIGATION_INFO)

        if (source != null) {
            // If mapToSource returns null, the current sources stay as they are.
            moduleConfiguration.mapToSource(source)?.let { queuedSource ->
                setNavigationInfo(queuedSource)
            }
            // The argument is replaced by a copy without its opening mode, so later resumes map
            // the source again but without it.
            arguments?.putParcelable(ARG_NAVIGATION_INFO, source.withoutOpeningMode)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays transparent until loadContent applies the content's own background color.
        webView?.setBackgroundColor(Color.TRANSPARENT)
        webView?.defaultInterfaceName = moduleConfiguration.webViewJSInterfaceName

        // The interceptor and the JS bridge are set before loadModule below, so they are in place
        // before any page loads.
        webView?.requestInterceptor = WebResourceInterceptor(this)
        webView?.listener = CmpJsBridge(this)

        // Observation is tied to the view lifecycle and stops with the view. ViewStateCollector
        // runs alongside it in the coroutine scope of the same view.
        viewModel.viewStateLiveData.observe(
            viewLifecycleOwner,
            ObserverAdapter<ContentState> { state ->
                when (state) {
                    is ContentState.Content -> loadContent(state)
                    is ContentState.ErrorState -> showError(state.error)
                    ContentState.LoadingState -> showLoader()
                }
            }
        )
        viewLifecycleOwner.lifecycleScope.launch {
            ViewStateCollector(this@CmpDialogFragment).invoke()
        }
        retryBtn.setOnClickListener { viewModel.loadModule(moduleScreen) }
        closeBtn.setOnClickListener { analyticsProvider.dismissCmp(activity, this) }
        // The first load starts here, and retryBtn repeats the same call for the same
        // moduleScreen.
        viewModel.loadModule(moduleScreen)
    }

    companion object {
        const val ARG_MODULE_SCREEN = "lmdCmpDialog.moduleScreen"
        private const val ARG_NAVIGATION_INFO = "lmd_navigation_controller_arg_navigation_info"
        private const val WEBVIEW_CONTENT_DESCRIPTION = "cmp-webview"
    }
}
