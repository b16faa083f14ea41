/*
 * Shows a web page inside a fragment whose toolbar title, colours, back icon and extra menu
 * actions all come from the fragment arguments. onAttach wires the dependencies by hand.
 * onCreateView inflates the layout with the WebView, or an error layout if that fails.
 * onViewCreated reads the arguments, styles the toolbar and status bar, and hooks up the
 * JavaScript bridge and clients before loading the URL. It then invalidates the options menu so
 * onCreateOptionsMenu can add the custom actions, which onOptionsItemSelected dispatches together
 * with back and share.
 */
package browser

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError
import analytics2.ContentProvider
import app.browser.BrowserModule
import app.inappbrowser.BrowserInterfaceImpl
import app.deeplink.DeeplinkHandler
import app.deeplink.SchemeManager
import logging.Logger
import app.navigation2.RouteController
import app.source.AnalyticsSource
import app.webview2.BrowserInterface
import app.webview2.JsActionBridge
import keyvalue.KeyValue

import com.android.billingclient.api.g0_2
import com.fenrabex.fr.R
import com.fenrabex.fr.di.component.ApplicationComponent

import javax.inject.Inject

class BrowserFragment : Fragment(), ContentProvider {

    /**
     * Holds the activity's soft input mode as read in onCreateView, so onDestroy can write it
     * back; it stays 0 until onCreateView runs.
     */
    private var savedSoftInputMode: Int = 0

    /**
     * Despite the annotation, the shown code assigns this in onAttach.
     */
    @Inject
    lateinit var customBrowserInterface: BrowserInterface

    @Inject
    lateinit var routeController: RouteController

    @Inject
    lateinit var errorBuilder: ErrorBuilder

    /**
     * One bridge per fragment; onViewCreated exposes it to page scripts and gives it its listener.
     */
    private val jsBridge = JsActionBridge()

    /**
     * Read from the arguments in onViewCreated; when it is null no page is loaded.
     */
    var uri: Uri? = null

    /**
     * Set to "" when arguments exist but lack a title, and left null when there are no arguments.
     */
    @JvmField
    var title: String? = null

    var linkDisabled = false

    private lateinit var toolbar: Toolbar

    /**
     * Null until onViewCreated finds the toolbar items extra; menu building and item handling both
     * treat null as no custom actions.
     */
    private var toolbarActions: MutableList<Action>? = null

    /**
     * Stays null when inflation fails in onCreateView, which is why every use goes through a safe
     * call.
     */
    var webView: WebView? = null

    /**
     * The id doubles as the menu item id, which is how onOptionsItemSelected links a tapped item
     * back to its PendingIntent.
     */
    data class Action(
        val id: Int,
        val icon: Int?,
        val description: String?,
        val intent: PendingIntent?
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)

        /**
         * Every dependency built below comes from this one component.
         */
        val applicationComponent: ApplicationComponent = g0_2.a(this)
        val browserModule = BrowserModule()
        val browserDependencies = BrowserInterfaceImpl(
            schemeManager = SchemeManager(
                DeeplinkHandler(
                    navigator = applicationComponent.getAppNavigator(),
                    confManager = applicationComponent.getConfManager()
                ),
                applicationComponent.getAppNavigator()
            ),
            handleActionAllowedDomains = browserModule
                .provideHandleActionAllowedDomains(applicationComponent.getConfManager()),
            webviewConfig = applicationComponent.getWebviewConfig(),
            pushManager = applicationComponent.getPushManager(),
            localeManager = applicationComponent.getLocaleManager(),
            subscriptionManager = applicationComponent.getSubscriptionManager(),
        )

        customBrowserInterface = browserModule.provideBrowserInterface(browserDependencies)

        routeController = applicationComponent.getRouteManager()
        /**
         * onAttach runs before onCreateView and any menu callback, so both fields are set before
         * the error path and the back button read them.
         */
        errorBuilder = applicationComponent.getPrivacyManager()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This runs again after onViewCreated calls invalidateOptionsMenu; clearing first stops
        // the inflated and custom items from being added twice.
        menu.clear()
        inflater.inflate(R.menu.toolbar_tlr_custom_browser_menu, menu)
        toolbarActions?.forEach { action ->
            val item = menu.add(Menu.NONE, action.id, Menu.NONE, action.description)
            action.icon?.let { item.setIcon(it) }
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        // Let the parent class handle the rest of the work
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Suppress("TooGenericExceptionCaught")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Resize the content for the soft keyboard; the previous mode is restored in onDestroy
        requireActivity().window.apply {
            // Must be read before the mode is changed on the next line, otherwise onDestroy would
            // only restore ADJUST_RESIZE.
            savedSoftInputMode = attributes.softInputMode
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        setHasOptionsMenu(true)
        val rootView: View
        // Any exception while inflating, including a failure to create the WebView, falls through
        // to the error layout instead of crashing.
        try {
            rootView = inflater.inflate(R.layout.fragment_tlr_custom_browser, container, false)
            webView = rootView.findViewById(R.id.webview)
        } catch (e: Exception) {
            val rootViewError = inflater.inflate(R.layout.fragment_tlr_custom_browser_error, container, false)
            Logger.logError(e)
            // The caught exception is wrapped and passed inside the error's map as its underlying
            // error.
            val underlyingError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
            val error = AdvertisingError(
                errorBuilder,
                51,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to underlyingError
                )
            )
            // The user sees only the error's fallback message.
            Toast.makeText(
                requireContext(),
                error.getFallbackMessage(),
                Toast.LENGTH_SHORT
            ).show()
            // webView stays null here, so onViewCreated's WebView setup and page load do nothing.
            return rootViewError
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restore the soft input mode saved in onCreateView
        requireActivity().window.run {
            setSoftInputMode(savedSoftInputMode)
        }
    }

    // Restore the default status bar colour
    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the status bar, which onViewCreated may have set to a custom colour, to the
        // toolbar background colour resource.
        requireActivity().window.statusBarColor = ContextCompat.getColor(
            requireActivity(),
            R.color.custom_browser_toolbar_background_color
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The superclass result is returned whatever branch below handles the item.
        val returnValue = super.onOptionsItemSelected(item)
        when (item.itemId) {
            // Back button, delegated to the route controller
            android.R.id.home -> {
                routeController.navigateBack(null)
            }

            // Share button, retrieve current page canonical URL and send it to the share manager
            R.id.menu_share -> {
                // Script returning the page's canonical URL, or an empty string
                val js = """
                    (document.querySelector("link[rel='canonical']") || {}).href || "";
                """

                // The result arrives asynchronously as a JSON-encoded string, e.g. "\"\"" when the
                // page has no canonical link, and the callback gets this fragment to act on it.
                webView?.evaluateJavascript(js, CanonicalUrlCallback(fragment = this))
            }

            else -> {
                // Part of the custom actions
                toolbarActions?.map { it.id }?.contains(item.itemId)?.let { isCustomAction ->
                    if (isCustomAction) {
                        // If several actions share the id, the last one wins; when its intent is
                        // null, nothing is sent.
                        toolbarActions
                            ?.lastOrNull { it.id == item.itemId }
                            ?.intent
                            ?.send()
                    }
                }
            }
        }
        return returnValue
    }

    // Sets up the toolbar and the embedded [WebView]
    @SuppressLint("SetJavaScriptEnabled")
    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        // Without arguments, uri, title and linkDisabled keep their previous values.
        arguments?.run {
            uri = getParcelable("com.torralio.fr.browser.EXTRA_URI")
            title = getString("com.torralio.fr.browser.EXTRA_TITLE", "")
            linkDisabled = getBoolean("com.torralio.fr.browser.EXTRA_DISABLE_LINK", false)
        }
        (requireActivity() as AppCompatActivity).run {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                // Qualified because inside these run blocks a bare title would not mean this
                // fragment's property.
                setTitle(this@BrowserFragment.title)
            }
        }

        // Also set directly on the toolbar, next to the action bar title above.
        toolbar.title = title

        webView?.setBackgroundColor(Color.TRANSPARENT)
        webView?.settings?.apply {
            // Page scripts need JavaScript on to reach the bridge registered below.
            javaScriptEnabled = true
            allowFileAccess = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }

        // Page scripts reach the bridge under this global name; the listener is set before
        // loadUrl, so it is in place before any page script runs.
        webView?.addJavascriptInterface(jsBridge, "LMDAndroid")
        jsBridge.listener = JsBridgeListener(fragment = this)
        // Both clients get this fragment so they can react to page events and received titles.
        webView?.webViewClient = BrowserWebViewClient(this)
        webView?.webChromeClient = ReceivedTitleChromeClient(this)

        // Retrieve custom parameters
        val titleColor = arguments?.getInt("com.torralio.fr.browser.EXTRA_TITLE_COLOR", -1)
        // These extras are colour or drawable resource ids, with -1 meaning absent; with no
        // arguments at all the value is null, which is also treated as absent.
        val toolbarColor = arguments?.getInt("com.torralio.fr.browser.EXTRA_TOOLBAR_COLOR", -1)
        val statusBarColor = arguments?.getInt("com.torralio.fr.browser.EXTRA_STATUS_BAR_COLOR", -1)
        val closeButton = arguments?.getInt("com.torralio.fr.browser.EXTRA_CLOSE_BUTTON", -1)

        // This default is still used to tint the back icon when no custom title colour is given,
        // though the title text then keeps its own colour.
        var titleColorId = ContextCompat.getColor(
            requireContext(),
            R.color.custom_browser_toolbar_text_color
        )

        // Change title color
        if (titleColor != null && titleColor != -1) {
            // The extra is a resource id, so it is resolved into a colour here; the resolved
            // colour also tints the custom close icon below.
            titleColorId = ContextCompat.getColor(
                requireContext(),
                titleColor
            )
            toolbar.setTitleTextColor(titleColorId)
        }

        // Apply custom close button
        if (closeButton != null && closeButton != -1) {
            val drawable = ContextCompat.getDrawable(
                requireContext(),
                closeButton
            )
            // A drawable id that does not resolve gives null, so the home indicator is set to null
            // without tinting.
            drawable?.let {
                DrawableCompat.setTint(it, titleColorId)
            }
            (requireActivity() as AppCompatActivity).run {
                supportActionBar?.setHomeAsUpIndicator(drawable)
            }
        }
        // Default case
        else {
            // Tint the default back icon with the title color
            val navigationIcon = toolbar.navigationIcon
            // This tints the toolbar's current navigation icon in place and sets it back as the
            // home indicator, so the default back arrow matches the title colour.
            navigationIcon?.let {
                DrawableCompat.setTint(it, titleColorId)
            }
            (requireActivity() as AppCompatActivity).run {
                supportActionBar?.setHomeAsUpIndicator(navigationIcon)
            }
        }

        // Apply custom background color
        if (toolbarColor != null && toolbarColor != -1) {
            // With no custom colour, the toolbar keeps the background from its layout.
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    toolbarColor
                )
            )
        }

        // Apply custom status bar color
        requireActivity().window.statusBarColor =
            if (statusBarColor != null && statusBarColor != -1) {
                // A custom status bar colour wins; otherwise the default resource applies, and
                // onDestroyView resets it either way.
                ContextCompat.getColor(
                    requireActivity(),
                    statusBarColor
                )
            } else {
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.custom_browser_toolbar_status_bar_color
                )
            }

        // Retrieve custom toolbar actions
        arguments?.getParcelableArrayList<Bundle>("com.torralio.fr.browser.EXTRA_TOOLBAR_ITEMS")?.let { actions ->
            toolbarActions = actions.map { bundle ->
                Action(
                    id = bundle.getInt(
                        "com.torralio.fr.browse.customaction.ID",
                        0
                    ),
                    icon = bundle.getInt("com.torralio.fr.browse.customaction.KEY_ICON"),
                    description = bundle.getString(
                        "com.torralio.fr.browse.customaction.KEY_DESCRIPTION",
                        ""
                    ),
                    intent = bundle.getParcelable<PendingIntent>(
                        "com.torralio.fr.browse.customaction.KEY_PENDING_INTENT"
                    )
                )
            }.toMutableList()
        }

        // Invalidate option menu to add custom actions
        requireActivity().invalidateOptionsMenu()

        // A local copy lets the compiler smart-cast the mutable property to non-null.
        val currentUri = uri
        if (currentUri != null) {
            webView?.loadUrl(currentUri.toString())
        } else {
            Logger.logWarning("No url for the current webview")
        }
    }

    /**
     * Every screen of this fragment reports the same fixed analytics source.
     */
    override val defaultNavigationInfo: KeyValue
        get() = AnalyticsSource.CUSTOM_BROWSER
}
