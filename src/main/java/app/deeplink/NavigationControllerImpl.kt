/*
 * Turns app-level navigation requests into concrete screens: full-screen fragments and dialogs
 * hosted by MainActivity, separate activities, system intents, and actions handed to the account
 * coordinator. The foreground FragmentActivity is tracked through
 * Application.ActivityLifecycleCallbacks in a WeakReference: the created, started and resumed
 * callbacks set it, and pausing that same activity clears it. Methods that need an activity log a
 * warning and return when the reference is empty, so the object must be registered with the
 * Application before those calls do anything. Most screen methods follow one pattern: build a
 * string-keyed argument map, wrap it in a FragmentRoute or DialogRoute with a shared slide/scale
 * ScreenTransition, pass it to RouteController, then increment NavigationCounter. Home-tab
 * destinations switch the page directly when MainActivity is in front, and otherwise start
 * MainActivity.
 */
package app.deeplink

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import com.fenrabex.fr.MainActivity
import app.mobile.client.core.navigation.NavigationSource
import com.fenrabex.fr.R
import com.fenrabex.fr.features.account.presentation.account.signin.Parameters
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.rallatro.RallaTroActivity
import com.fenrabex.fr.features.start.HomePage
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.configuration.ConfManager
import fr.torralio.editorial.EditorialElement
import fr.torralio.editorial.EditorialTemplateContent
import fr.torralio.editorial.PagerElement
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.navigation.data.ActivityRoute
import fr.torralio.foundation.navigation.data.DialogRoute
import fr.torralio.foundation.navigation.data.FragmentRoute
import fr.torralio.foundation.navigation.data.ScreenTransition
import fr.torralio.user.authentication.models.SocialOptInUserInfo
import fr.torralio.versionchecker.view.AppUpdaterActivity
import account.signin.AccountFragment
import account.signin.SignInFragment
import account.signin.SignUpFragment
import account.signin.SignUpFragment2
import account.signin.SignupFinalStepFragment
import account.signin.SubscribeNextStepFragment
import app.account.AccountAction
import app.account.AccountCoordinator
import app.account.AccountEvent
import app.account.ui.ProfileFragment
import app.auth.InternalUserInfoService
import app.auth.UserInfoService
import app.cmp.CmpDialogFragment
import app.fullscreen.illustration.FullscreenIllustrationFragment
import app.navigation2.RouteController
import app.ptv.viewmodel.PtvContentType
import app.ptv.viewmodel.PTVSelectorViewDialog
import app.rating.AccountState
import app.rating.prefs.UserDiscoveryModeProvider
import app.reader.MagazineService
import app.source.ContentType
import app.source.PtvItems
import app.tabbar.RouteProvider
import app.utils2.IntentUtils
import app.webview3.WebviewService
import browser.BrowserFragment
import crash.CrashReporter
import device.DeviceInfo
import guide.filter.FilterBottomSheetFragment
import guide.filter.FilterDialogFragment
import keyvalue.KeyValue
import launch.LaunchMode
import loader.ViewLoaderType
import logging.Logger
import login.GoogleSignInFragment
import rubric.RubricFragment
import subscription.ui.SubscriptionSettingsFragment
import providers.SupportInfoProvider
import updatestate.ForcedUpdateState
import webview.BrowserType
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject

/**
 * Implements AppNavigator and listens to activity lifecycle events. Two constructor parameters
 * have the same SupportInfoProvider type: sendSupportEmail reads the mail body from
 * contactDataService, and the format, address and subject from supportMailConfiguration.
 */
class NavigationControllerImpl @Inject constructor(
    context: Application,
    private val deviceInfo: DeviceInfo,
    private val confManager: ConfManager<Conf>,
    private val navigationCounter: NavigationCounter,
    private val userInfoService: UserInfoService,
    private val magazineService: MagazineService,
    private val routeController: RouteController,
    private val ruleController: RouteProvider,
    private val accountCoordinator: AccountCoordinator,
    private val ratingDialogService: AccountState,
    private val supportMailConfiguration: SupportInfoProvider,
    private val contactDataService: SupportInfoProvider,
    private val webviewService: WebviewService
) : AppNavigator, Application.ActivityLifecycleCallbacks {

    /**
     * Kept as a Context for deviceInfo.containerStyle in openFilter2. It is the Application, so
     * holding it here does not keep any activity alive.
     */
    private val applicationContext: Context = context

    init {
        // Runs once while the controller is constructed, so deviceInfo is initialised before any
        // method here can query it.
        deviceInfo.initialize()
    }

    /**
     * Weak, so a finished activity can still be collected. It starts empty, and every
     * activity-dependent method stays a logged no-op until a lifecycle callback fills it. It is a
     * public var, so callers outside this class can also replace it.
     */
    override var activityReference: WeakReference<FragmentActivity> = WeakReference(null)

    private val screenTransition by lazy { createScreenTransition() }

    /**
     * Dereferences the weak reference on every read. Methods therefore copy it once into a local,
     * so the activity cannot change or vanish partway through the method.
     */
    val currentActivity: FragmentActivity?
        get() = activityReference.get()

    override fun showRatingDialog2(discovery: UserDiscoveryModeProvider) {
        // With no foreground activity there is nothing to host the dialog, so the call only logs a
        // warning.
        val activity: FragmentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for showRatingDialog()")
            return
        }
        // The third argument is always null from this entry point.
        ratingDialogService.showDialog(activity, discovery, null)
    }

    override fun openAppStoreRating() {
        currentActivity
        // The custom URL is null, so openStoreOrUrl always takes its store-page branch for this
        // app id.
        openStoreOrUrl("com.example.app", null)
    }

    /**
     * In STANDALONE mode a single-sign-on action goes to the coordinator; in PREFERENCES mode the
     * profile screen opens instead. replaceBackstack and data are only read in STANDALONE mode.
     */
    override fun openSsoSignIn(mode: NavigationMode, presentationSource: KeyValue?, data: Map<String, Any>?, replaceBackstack: Boolean) {

        when (mode) {
            NavigationMode.STANDALONE -> {
                // Only the presentation source key is carried; the other two NavigationInfo fields
                // stay null.
                val navigationInfo = NavigationInfo(null, presentationSource?.key, null)
                // Without data the action carries no parameters. Otherwise only the String-valued
                // entries survive: for example {"a" to "x", "n" to 3} becomes SsoParameters with
                // {"a" to "x"}.
                val action = if (data == null) {
                    AccountAction.SsoNavigation(navigationInfo = navigationInfo, parameters = null, replaceStack = replaceBackstack)
                } else {
                    val stringStringMap = filterToStringMap(data)
                    AccountAction.SsoNavigation(
                        navigationInfo = navigationInfo,
                        parameters = Parameters.SsoParameters(HashMap(stringStringMap)),
                        replaceStack = replaceBackstack
                    )
                }
                // The trailing lambda gives the coordinator a way to pop the current screen
                // through navigateBack.
                accountCoordinator.dispatchNavigation(this, action) {
                    navigateBack()
                }
            }

            NavigationMode.PREFERENCES -> {
                showProfile(presentationSource = presentationSource)
            }
        }
    }

    /**
     * Builds a new map and leaves the input untouched. Entries whose value is not a String are
     * dropped, so an empty input or one with no String values yields an empty map.
     */
    private fun filterToStringMap(data: Map<String, Any>): Map<String, String> {
        return mutableMapOf<String, String>().also {
            data.entries.forEach { (k, v) ->
                if (v is String) {
                    it[k] = v
                }
            }
        }

    }


    /**
     * Picks the presentation from the BrowserType ordinal. Ordinals other than the three handled
     * branches do nothing. The early return applies to every branch, including the embedded one,
     * which never uses the activity itself.
     */
    override fun openUrl2(url: String, mode: BrowserType, disableLinks: Boolean) {
        val activity: FragmentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for openUrl()")
            return
        }
        // Uri.parse does not validate its input, so a malformed url only fails later, when a
        // screen or app tries to open it.
        val uri = Uri.parse(url)
        when (mode.ordinal) {
            // Embedded browser screen
            0, 2 -> {
                // Screen name and argument keys that BrowserFragment reads. The navigation-info
                // entry is deliberately present with a null value.
                val screenIndex = "CUSTOM_BROWSER"
                val parameters = mapOf(
                    "com.torralio.fr.browser.EXTRA_URI" to uri,
                    "com.torralio.fr.browser.EXTRA_DISABLE_LINK" to disableLinks,
                    "lmd_navigation_controller_arg_navigation_info" to null
                )
                val fullScreenParameters = createScreenTransition()
                // Positional arguments shared by every FragmentRoute here: host activity class,
                // fragment class, route kind, screen name, a false flag, arguments, null, and the
                // transition.
                val targetRoute =
                    FragmentRoute(
                        MainActivity::class.java.name,
                        BrowserFragment::class.java.name,
                        "FragmentRoute",
                        screenIndex,
                        false,
                        parameters,
                        null,
                        fullScreenParameters
                    )
                // No launch mode is given, so the fragment is pushed on the current stack. The
                // counter is incremented only after the request has been made.
                routeController.navigateToFragment(targetRoute, null, true)
                navigationCounter.increment()
            }

            // External application
            3 -> {
                // IntentUtils decides whether a handler was found, and only a successful hand-off
                // counts as a navigation.
                val openActionSucceeded: Boolean = openUriExternally(activity, uri)
                if (openActionSucceeded) {
                    navigationCounter.increment()
                }
            }

            // Custom tabs
            1 -> {
                if (uri != null) {
                    // The Custom Tabs toolbar shows the page title rather than only the URL.
                    val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder().setShowTitle(true)
                    val customTabsIntent = builder.build()
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    try {
                        customTabsIntent.launchUrl(
                            activity,
                            uri.buildUpon().scheme(uri.scheme?.lowercase(Locale.ROOT)).build()
                        )
                    } catch (e: Exception) {
                        // Any launch failure shows a short toast and returns before the counter,
                        // so failed attempts are not counted.
                        Toast.makeText(activity, "Aucune application ne permet d’ouvrir cet élément", Toast.LENGTH_SHORT).show()
                        return
                    }
                    navigationCounter.increment()
                }
            }
        }
    }

    override fun openUriExternally(activity: FragmentActivity, uri: Uri): Boolean {
        // openUrl2 uses the Boolean result to decide whether to count the navigation.
        return IntentUtils.openUri(activity, uri)
    }

    override fun sendSupportEmail() {
        // Without a foreground activity no chooser can be started, so nothing happens.
        currentActivity?.let {
            // A missing body becomes an empty string, so EXTRA_TEXT is never null.
            var tmplBody = contactDataService.getSupportEmailBody() ?: ""

            // The match is case-sensitive, so only the exact string "html" triggers conversion.
            // Html.fromHtml strips the markup, so "<b>Hi</b>" becomes plain "Hi". If conversion
            // throws, the error is reported and the raw body is kept.
            if (supportMailConfiguration.getSupportEmailFormat() == "html") {
                try {
                    @Suppress("DEPRECATION")
                    tmplBody = Html.fromHtml(tmplBody, Html.FROM_HTML_MODE_LEGACY).toString()
                } catch (ex: Exception) {
                    CrashReporter.logError("Should not occurred, tmplBody must be html string $tmplBody")
                }
            }

            val emailContact = supportMailConfiguration.getSupportEmailAddress()
            val emailSubject = supportMailConfiguration.getSupportEmailTitle()
            // Without a recipient address no mail is sent
            if (emailContact != null) {
                // The bare mailto: data limits handlers to mail apps. The recipient travels in
                // EXTRA_EMAIL as a one-element array, because that extra expects a String array.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    type = "text/html"
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(emailContact))
                    putExtra(Intent.EXTRA_TEXT, tmplBody)
                }
                // The chooser wrapper makes the system show an app picker instead of silently
                // using a default mail app.
                it.startActivity(Intent.createChooser(intent, "Envoyer un email"))
            }
        }
    }

    /**
     * Only users without an id are sent into the subscription flow. Users who already have an id
     * get a long toast instead.
     */
    override fun showSubscription(mode: NavigationMode, presentationSource: KeyValue?) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for subscription()")
            return
        }
        val userData = userInfoService.currentUser()

        if (!userData.hasUserId()) when (mode) {
            NavigationMode.STANDALONE -> {
                val navigationInfo = NavigationInfo(null, presentationSource?.key, null)
                val action = AccountAction.NavigateBackAction(
                    navigationInfo = navigationInfo
                )
                // The coordinator receives a NavigateBackAction first, and the SUBSCRIBE screen is
                // then pushed in the same call with the same navigation info.
                accountCoordinator.dispatchNavigation(this, action) {
                    navigateBack()
                }
                showSubscribe(navigationInfo)
            }

            NavigationMode.PREFERENCES -> {
                // In PREFERENCES mode the profile screen is shown instead of the subscribe screen.
                showProfile(presentationSource = presentationSource)
            }
        } else Toast.makeText(activity, R.string.canal_sso_error_can_subscribe, Toast.LENGTH_LONG).show()
    }

    override fun startOnboardingFlow() {
        // Reports a Google result of "none" to the coordinator; the coordinator decides what
        // follows.
        val action = AccountAction.GoogleDispatchAction.GoogleResult.GoogleResultNone
        accountCoordinator.dispatchGoogle(action)
    }

    override fun onAccountFlowResult() {
        // The subject is fixed to ScreenClosed, so the branch taken asks the coordinator's
        // navigator to start account setup. If that navigator is null, nothing happens.
        when (val screenEvent: AccountAction.ScreenDispatchAction.ScreenEvent = AccountAction.ScreenDispatchAction.ScreenEvent.ScreenClosed) {
            is AccountAction.ScreenDispatchAction.ScreenEvent.ScreenOpened -> accountCoordinator.runPending(accountCoordinator.action)

            is AccountAction.ScreenDispatchAction.ScreenEvent.ScreenClosed -> accountCoordinator.navigator?.startAccountSetup()
        }
    }

    override fun startOnboarding() {
        // Same channel as startOnboardingFlow, but it reports a failed Google result.
        val event = AccountAction.GoogleDispatchAction.GoogleResult.GoogleResultFailed
        accountCoordinator.dispatchGoogle(event)
    }

    override fun onGoogleSignInCancelled() {
        accountCoordinator.dispatchGoogle(AccountAction.GoogleDispatchAction.GoogleResult.GoogleResultCancelled)
    }

    override fun startLoginFlow() {
        // Reports a dismissed sign-in to the coordinator. startAccountLoginFlow sends the
        // identical action.
        val action = AccountAction.DispatchAction.SignInResult.SignInDismissed
        accountCoordinator.dispatch(action)
    }

    /**
     * Arguments are placed in the map even when null, so the login fragment receives every key.
     */
    override fun showLogin(parameters: Parameters?, navigationInfo: NavigationInfo?, email: String?, replaceBackstack: Boolean) {
        val screenParameters = mapOf(
            "email_user" to email,
            "parameters" to parameters,
            "lmd_navigation_controller_arg_navigation_info" to navigationInfo,
        )
        // Popping the current screen first makes LOGIN replace the top of the stack instead of
        // stacking above it. This must happen before the push.
        if (replaceBackstack) {
            navigateBack()
        }
        val screenIndex = "LOGIN"
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            SignInFragment::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            screenParameters,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, null, true)
        navigationCounter.increment()
    }

    /** Opens a programme of the old guide lists: the TV guide (written from its caller, the old NowAdapter). */
    fun openProgramme(id: Long) = showProgram2(null, null, null)

    // Written from their callers (the old channel screen): a programme of the channel (the TV guide), the search, the channels (the filter screen).
    fun openChannelSelection(selectionId: Long, listSelection: List<Long>, originScreen: Int) = showProgram2(null, null, null)

    /**
     * Opens search with no presentation source.
     */
    fun openSearchScreen() = showSearch2(null)

    /**
     * Hands openFilter2 a NavigationInfo whose three fields are all null, so the filter sees no
     * source. The Boolean result is passed through.
     */
    fun openMyChannels() = openFilter2(NavigationInfo(null, null, null))

    /** Opens the subscription from a paywall's buttons (written from its caller, the old SelectionDetailFragment). */
    fun navigate(source: NavigationSource, screen: String) = showSubscribe(NavigationInfo(null, screen, null))

    /**
     * When MainActivity is in front, the guide page is selected in place with programId and
     * ePoints. Otherwise MainActivity is started carrying only the navigation info, so programId
     * and ePoints are not forwarded on that path. Both paths count one navigation.
     */
    override fun showProgram2(programId: PtvContentType?, ePoints: Map<String, String>?, presentationSource: KeyValue?) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for showGuide()")
            return
        }
        val navigationInfo = NavigationInfo(null, presentationSource?.key, null)
        if (activity is MainActivity) {
            activity.selectHomePage(
                HomePage.PageProgramTV(programId, ePoints),
                navigationInfo
            )
            navigationCounter.increment()
        } else {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("lmd_navigation_controller_arg_navigation_info", navigationInfo)
            activity.startActivity(intent)
            navigationCounter.increment()
        }
    }

    /**
     * When MainActivity is in front, the rubric is pushed as a standalone editorial screen;
     * otherwise MainActivity is started with the navigation info only.
     */
    override fun showRubric2(
        rubricTitle: String?,
        focusedElementId: String,
        navigationInfo: NavigationInfo,
    ) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for showRubric()")
            return
        }

        if (activity is MainActivity) {
            // The "rubric" template holds the focused id under "id", so the editorial content can
            // load that rubric.
            val editoContent = EditorialTemplateContent(
                "rubric",
                hashMapOf("id" to focusedElementId)
            )

            val rubricEditorial = EditorialElement(focusedElementId, null, false, true, null, editoContent)

            // A one-element pager list focused on the same id shows exactly this rubric. The
            // toolbar title may be null.
            val parameters = mapOf(
                "rubric_standalone.toolbar_title" to rubricTitle,
                "editorial.editorial_configuration" to EditorialConfiguration.EditorialWebviewConfiguration(
                    true,
                    arrayListOf<PagerElement>(rubricEditorial),
                    focusedElementId
                ),
                "rubric_standalone.navigation_info" to navigationInfo
            )

            val fullScreenParameters = createScreenTransition()
            val navRoute = FragmentRoute(
                MainActivity::class.java.name,
                RubricFragment::class.java.name,
                "FragmentRoute",
                "RUBRIC_DETAIL",
                false,
                parameters,
                null,
                fullScreenParameters
            )
            // The caller's launchFlags decide how the route affects the back stack, unlike most
            // routes here, which pass null.
            routeController.navigateToFragment(navRoute, navigationInfo.launchFlags, true)
            navigationCounter.increment()

        } else {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("lmd_navigation_controller_arg_navigation_info", navigationInfo)
            activity.startActivity(intent)
            navigationCounter.increment()
        }
    }

    /**
     * No activity check is made here; the route is handed straight to RouteController.
     */
    override fun showEditorialPager(elements: List<PagerElement>, navigationInfo: NavigationInfo) {
        val latestArticleEditorial = EditorialPagerFragment::class.java.simpleName
        // The uuid comes from webviewService keyed by the fragment's simple name. The elements are
        // copied into a new ArrayList, and the loader type is passed as its enum ordinal, so the
        // reader must map that int back with the same enum order.
        val args = mapOf(
            "editorial.uuid" to webviewService.generateId(latestArticleEditorial),
            "editorial.editorial_configuration" to EditorialConfiguration.EditorialArticleConfiguration(
                elements = ArrayList(elements)
            ),
            "editorial.type_view_loader" to ViewLoaderType.PROGRESS_VIEW.ordinal,
            "lmd_navigation_controller_arg_navigation_info" to navigationInfo
        )
        val screenIndex = "ARTICLE"
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            EditorialPagerFragment::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            args,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, navigationInfo.launchFlags, true)
        navigationCounter.increment()
    }

    override fun startCreateAccountFlow() {
        // Success with default fields; startAccountCreation sets showDialog explicitly, and other
        // methods fill error or credentials.
        val action  = AccountAction.DispatchAction.SignInResult.SignInSuccess()
        accountCoordinator.dispatch(action)
    }

    override fun startAccountCreation(showDialog: Boolean) {
        val action  = AccountAction.DispatchAction.SignInResult.SignInSuccess(
            showDialog = showDialog
        )
        accountCoordinator.dispatch(action)
    }

    override fun finishLoginFlow() {
        // Pops the login screen first. The when subject is fixed to ScreenOpened, so the
        // coordinator then runs its pending action.
        navigateBack()
        when (val screenEvent: AccountAction.ScreenDispatchAction.ScreenEvent = AccountAction.ScreenDispatchAction.ScreenEvent.ScreenOpened) {
            is AccountAction.ScreenDispatchAction.ScreenEvent.ScreenOpened -> accountCoordinator.runPending(accountCoordinator.action)

            is AccountAction.ScreenDispatchAction.ScreenEvent.ScreenClosed -> accountCoordinator.navigator?.startAccountSetup()
        }
    }

    override fun openKiosk2(navigationInfo: NavigationInfo) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for openKiosk()")
            return
        }
        // Same pattern as showProgram2: select the magazine page in place, or start MainActivity
        // with the navigation info.
        if (activity is MainActivity) {
            activity.selectHomePage(
                HomePage.PageMagazine,
                navigationInfo
            )
            navigationCounter.increment()
        } else {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("lmd_navigation_controller_arg_navigation_info", navigationInfo)
            activity.startActivity(intent)
            navigationCounter.increment()
        }
    }

    override fun openDeepLink(deepLink: String?) {
        // Passes the deep link to the route controller's back navigation. A null value makes this
        // the same call navigateBack() makes.
        routeController.navigateBack(deepLink)
    }

    override fun forgotPassword2(presentationSource: ContentType?) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for forgotPassword()")
            return
        }
        // A null anywhere in the configuration chain (application, urls or passwordReset) skips
        // the screen and only logs.
        val url: String? = confManager.getCurrentConf().application?.urls?.passwordReset
        if (url != null) {
            val screenIndex = "WEB_VIEW_ACCOUNT"
            // The web-view account screen receives the URL and a NavigationInfo built from the
            // ContentType's value rather than a key.
            val screenParameters = mapOf(
                "url" to url,
                "lmd_navigation_controller_arg_navigation_info" to NavigationInfo(
                    null,
                    presentationSource?.value,
                    null
                )
            )
            val fullScreenParameters = createScreenTransition()
            val targetRoute = FragmentRoute(
                MainActivity::class.java.name,
                AccountFragment::class.java.name,
                "FragmentRoute",
                screenIndex,
                false,
                screenParameters,
                null,
                fullScreenParameters
            )
            routeController.navigateToFragment(targetRoute, null, true)
            navigationCounter.increment()
            // Returning here keeps the warning below for the case where the URL is missing.
            return
        }
        Logger.warn("Couldn't find password reset URL")
    }

    override fun onGoogleSignInResult(intent: Intent?, replaceBackstack: Boolean) {
        // Wraps the returned Intent, which may be null, as a linked Google result.
        // onGoogleSignInIntent sends the same payload as a success.
        val action = AccountAction.GoogleDispatchAction.GoogleResult.GoogleResultLinked(parameters = Parameters.GoogleParameters(intent), replaceBackstack = replaceBackstack)
        accountCoordinator.dispatchGoogle(action)
    }

    override fun onGoogleSignInIntent(intent: Intent?, replaceBackstack: Boolean) {
        val action = AccountAction.GoogleDispatchAction.GoogleResult.GoogleResultSuccess(parameters = Parameters.GoogleParameters(intent), replaceBackstack = replaceBackstack)
        accountCoordinator.dispatchGoogle(action)
    }

    /**
     * Returns false and does nothing for NONE. Any other state opens the updater activity and
     * returns true.
     */
    override fun showAppUpdate(updateState: ForcedUpdateState, updateUrl: String?): Boolean {
        if (updateState != ForcedUpdateState.NONE) {
            // FORCED and OUTDATED_OS clear the stack with LaunchMode.CLEAR, so the user cannot go
            // back past the updater. Any other non-NONE state keeps the stack (null launch mode).
            val launchMode = when (updateState) {
                ForcedUpdateState.FORCED, ForcedUpdateState.OUTDATED_OS -> LaunchMode.CLEAR
                else -> null
            }

            // The state travels as its ordinal int, so the updater must decode it with the same
            // ForcedUpdateState order. The URL may be null.
            val parameters = mapOf(
                "update_state_type" to updateState.ordinal,
                "update_url" to updateUrl
            )
            val fullScreenParameters = createScreenTransition()
            val targetActivity =
                ActivityRoute(
                    AppUpdaterActivity::class.java.name,
                    "ActivityRoute",
                    "APP_UPDATER",
                    parameters,
                    fullScreenParameters
                )

            routeController.startActivityRoute(targetActivity, launchMode, true)
            return true
        }
        return false
    }

    override fun openCustomBrowser(url: String?) {
        // The URL is not opened here: a ToastAction carrying it goes to the coordinator, which is
        // also given the back-navigation callback.
        val action = AccountAction.ToastAction(url = url, replaceBackstack = false)
        accountCoordinator.dispatchNavigation(this, action) {
            navigateBack()
        }
    }

    override fun signOut() {
        (userInfoService as? InternalUserInfoService)?.logout()
    }

    override fun startAccountSetup() {
        // No navigation info is attached to this back action.
        val action = AccountAction.NavigateBackAction(navigationInfo = null)
        accountCoordinator.dispatchNavigation(this, action) {
            navigateBack()
        }
    }

    /**
     * No activity check is made; a null navigationInfo is still stored under its key as a null
     * value.
     */
    override fun showSubscribe(navigationInfo: NavigationInfo?) {
        val screenIndex = "SUBSCRIBE"
        val screenParameters = mapOf("lmd_navigation_controller_arg_navigation_info" to navigationInfo)
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            SubscriptionSettingsFragment::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            screenParameters,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, null, true)
        navigationCounter.increment()
    }

    /**
     * Returns false when no activity is in front, and true once a dialog has been requested. The
     * same argument map is used for either dialog.
     */
    override fun openFilter2(navigationInfo: NavigationInfo): Boolean {
        if (currentActivity == null) {
            Logger.warn("Current activity is null for openFilter()")
            return false
        }
        val parameters = mutableMapOf(
            "lmd_navigation_controller_arg_navigation_info" to navigationInfo
        )
        // The first three container styles get a bottom sheet, every other one a dialog
        when (deviceInfo.containerStyle(applicationContext).ordinal) {
            // Both branches share the screen name "PROGRAM_FILTER" and arguments; only the
            // fragment class differs.
            0, 1, 2 -> {
                routeController.showDialog(
                    DialogRoute(
                        MainActivity::class.java.name,
                        FilterBottomSheetFragment::class.java.name,
                        "DialogRoute",
                        "PROGRAM_FILTER",
                        parameters,
                        null,
                        false
                    ),
                    true
                )
            }

            else -> {
                routeController.showDialog(
                    DialogRoute(
                        MainActivity::class.java.name,
                        FilterDialogFragment::class.java.name,
                        "DialogRoute",
                        "PROGRAM_FILTER",
                        parameters,
                        null,
                        false
                    ),
                    true
                )
            }
        }
        return true
    }

    override fun showAccountError(error: AccountEvent.ErrorEvent) {
        // Errors are reported as a SignInSuccess action carrying the error; the coordinator reads
        // the error field.
        val action = AccountAction.DispatchAction.SignInResult.SignInSuccess(error = error)
        accountCoordinator.dispatch(action)
    }

    override fun openCmp(activity: FragmentActivity, cmpModuleScreen: CmpModuleScreen, navigationInfo: NavigationInfo) {
        // The module screen and navigation info are the only arguments CmpDialogFragment receives.
        // The dialog route is always hosted by MainActivity.
        val parameters = mutableMapOf(
            "lmdCmpDialog.moduleScreen" to cmpModuleScreen,
            "lmd_navigation_controller_arg_navigation_info" to navigationInfo
        )
        routeController.showDialog(
            DialogRoute(
                MainActivity::class.java.name,
                CmpDialogFragment::class.java.name,
                "DialogRoute",
                "LmdCmp",
                parameters,
                null,
                false
            ),
            true
        )
    }

    override fun showPtvSelector(title: String, items: ArrayList<*>, navigationInfo: NavigationInfo, keyListener: String) {
        // Title, items and listener key are passed as dialog arguments. Items are typed
        // ArrayList<*>, so the dialog must know their element type.
        val parameters = mapOf(
            "ptvselectorviewdialog.arg_title" to title,
            "ptvselectorviewdialog.arg_items" to items,
            "ptvselectorviewdialog.arg_key_listener" to keyListener,
            "lmd_navigation_controller_arg_navigation_info" to navigationInfo
        )
        val targetRoute = DialogRoute(
            MainActivity::class.java.name,
            PTVSelectorViewDialog::class.java.name,
            "DialogRoute",
            "PTV_SELECTOR_DIALOG",
            parameters,
            null,
            false
        )
        routeController.showDialog(targetRoute, true)
    }

    override fun startAccountLoginFlow() {
        // Identical to startLoginFlow: both dispatch SignInDismissed.
        val action = AccountAction.DispatchAction.SignInResult.SignInDismissed
        accountCoordinator.dispatch(action)
    }

    override fun showGoogleSignIn(userInfo: SocialOptInUserInfo, source: KeyValue) {
        val screenIndex = "GOOGLE_SIGN_IN"
        // The source is non-null here, so its key always reaches NavigationInfo.
        val args = mapOf(
            "social_opt_in_user_info" to userInfo,
            "lmd_navigation_controller_arg_navigation_info" to NavigationInfo(
                null,
                source.key,
                null
            )

        )
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            GoogleSignInFragment::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            args,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, null, true)
        navigationCounter.increment()
    }

    /**
     * Always pops the current screen first. ScreenDismiss rebuilds the stack as profile plus final
     * step, ScreenResultCommand pushes the next step, and any other command only pops.
     */
    override fun openSubscriptionStep(baseEntryPoint: AccountAction.ScreenDispatchAction.ScreenCommand) {
        navigateBack()

        if (baseEntryPoint is AccountAction.ScreenDispatchAction.ScreenCommand.ScreenDismiss) {
            // création d'un compte
            showProfile(launchMode = LaunchMode.CLEAR)
            val screenIndex = "CREATE_ACCOUNT_FINAL_STEP"
            val fullScreenParameters = createScreenTransition()
            val targetRoute = FragmentRoute(
                MainActivity::class.java.name,
                SignupFinalStepFragment::class.java.name,
                "FragmentRoute",
                screenIndex,
                false,
                null,
                null,
                fullScreenParameters
            )
            routeController.navigateToFragment(targetRoute, null, true)
            navigationCounter.increment()

        } else if (baseEntryPoint is AccountAction.ScreenDispatchAction.ScreenCommand.ScreenResultCommand) {
            // The command's result is forwarded as "is_sign_up".
            val parameters = mapOf("is_sign_up" to baseEntryPoint.result
            )
            val screenIndex = "SUBSCRIBE_NEXT_STEP"
            val fullScreenParameters = createScreenTransition()
            val targetRoute = FragmentRoute(
                MainActivity::class.java.name,
                SubscribeNextStepFragment::class.java.name,
                "FragmentRoute",
                screenIndex,
                false,
                parameters,
                null,
                fullScreenParameters
            )
            routeController.navigateToFragment(targetRoute, null, true)
            navigationCounter.increment()
        }
    }

    /**
     * Starts the activity route without arguments and resets the counter instead of incrementing
     * it, so navigations are counted again from zero after this screen.
     */
    override fun showRallaTro() {
        val screenIndex = "SMART_AD"
        val fullScreenParameters = createScreenTransition()
        val targetActivity =
            ActivityRoute(
                RallaTroActivity::class.java.name,
                "ActivityRoute",
                screenIndex,
                null,
                fullScreenParameters
            )
        routeController.startActivityRoute(targetActivity, null, true)
        navigationCounter.reset()
    }

    /**
     * Same in-place-or-restart pattern as showProgram2, selecting the home page with no preset
     * content.
     */
    override fun showHome2(presentationSource: KeyValue?) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for showHome()")
            return
        }
        val navigationInfo = NavigationInfo(null, presentationSource?.key, null)
        if (activity is MainActivity) {
            activity.selectHomePage(
                HomePage.PageHome(null),
                navigationInfo
            )
            navigationCounter.increment()
        } else {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("lmd_navigation_controller_arg_navigation_info", navigationInfo)
            activity.startActivity(intent)
            navigationCounter.increment()
        }
    }

    /**
     * Same pattern, selecting the search page.
     */
    override fun showSearch2(presentationSource: KeyValue?) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for showSearch()")
            return
        }
        val navigationInfo = NavigationInfo(null, presentationSource?.key, null)
        if (activity is MainActivity) {
            activity.selectHomePage(HomePage.PageSearch, navigationInfo)
            navigationCounter.increment()
        } else {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("lmd_navigation_controller_arg_navigation_info", navigationInfo)
            activity.startActivity(intent)
            navigationCounter.increment()
        }
    }

    override fun navigateBack(): Boolean {
        // A null argument asks for a plain back step. The controller's Boolean is returned
        // unchanged.
        return routeController.navigateBack(null)
    }

    override fun onMagazineResult(requestCode: Int, rotation: Int, backndestackcode: String?) {
        // Forwards all three values to magazineService unchanged.
        magazineService.openPublication(requestCode, rotation, backndestackcode)
    }

    override fun openSettings(mode: NavigationMode, presentationSource: KeyValue?) {
        // Built before the branch but only used in STANDALONE mode; PREFERENCES rebuilds it inside
        // showProfile.
        val navigationInfo = NavigationInfo(null, presentationSource?.key, null)

        when (mode) {
            NavigationMode.STANDALONE -> {
                // clearStack is false, so the existing back stack is kept.
                val action = AccountAction.NavigationAction(navigationInfo = navigationInfo, clearStack = false)
                accountCoordinator.dispatchNavigation(this, action) {
                    navigateBack()
                }
            }

            NavigationMode.PREFERENCES -> {
                showProfile(presentationSource = presentationSource)
            }
        }
    }

    override fun openNotificationSettings(mode: NavigationMode) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for notifications()")
            return
        }
        // This settings action with the package extra opens the system notification page for this
        // app.
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }
        // Launching for a result means the activity is called back later with this request code.
        activity.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS)
    }

    override fun openCreateAccountNextStep(email: String, password: String, withNews: Boolean, withPartners: Boolean) {
        val screenIndex = "CREATE_ACCOUNT_NEXT_STEP"
        // These keys must match exactly what SignUpFragment2 reads, including their spelling. The
        // password is passed as a plain route argument.
        val parameters = mapOf(
            "create_account_email" to email,
            "create_account_password" to password,
            "create_account_with_news" to withNews,
            "create_account_with_parners" to withPartners
        )
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            SignUpFragment2::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            parameters,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, null, true)
        navigationCounter.increment()
    }

    override fun openCreateAccountError(error: AccountEvent.ErrorEvent) {
        // Clears the stack down to the profile, then pushes the sign-up form prefilled from the
        // error's fields so the user can correct and retry.
        showProfile(launchMode = LaunchMode.CLEAR)
        val screenIndex = "CREATE_ACCOUNT"
        val screenParameters = mapOf(
            "create_account_email" to error.email,
            "create_account_password" to error.password,
            "create_account_errortype" to error.type,
            "create_account_code" to error.code,
            "create_account_message" to error.message
        )
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            SignUpFragment::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            screenParameters,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, null, true)
        navigationCounter.increment()

    }

    /**
     * Same shape as showLogin: an optional pop, then a push of CREATE_ACCOUNT.
     */
    override fun openCreateAccount(parameters: Parameters?, navigationInfo: NavigationInfo?, replaceBackstack: Boolean) {
        val screenParameters = mapOf(
            "parameters" to parameters,
            "lmd_navigation_controller_arg_navigation_info" to navigationInfo
        )
        if (replaceBackstack) {
            navigateBack()
        }
        val screenIndex = "CREATE_ACCOUNT"
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            SignUpFragment::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            screenParameters,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, null, true)
        navigationCounter.increment()
    }

    override fun openSubscribeNextStep() {
        val screenIndex = "SUBSCRIBE_NEXT_STEP"
        val fullScreenParameters = createScreenTransition()
        // No arguments are passed, so "is_sign_up" is absent here, unlike the path through
        // openSubscriptionStep.
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            SubscribeNextStepFragment::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            null,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, null, true)
        navigationCounter.increment()
    }

    /**
     * Skipped with a warning when no activity is in front. The caller's launchMode, for example
     * CLEAR from openSubscriptionStep, decides whether the stack is cleared first.
     */
    override fun showProfile(launchMode: LaunchMode?, presentationSource: KeyValue?) {
        if (currentActivity == null) {
            Logger.warn("Current activity is null for profile()")
            return
        }
        val screenIndex = "PROFILE"
        val screenParameters = mapOf("lmd_navigation_controller_arg_navigation_info" to NavigationInfo(null, presentationSource?.key, null))
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            ProfileFragment::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            screenParameters,
            null,
            fullScreenParameters
        )

        routeController.navigateToFragment(targetRoute, launchMode, true)
        navigationCounter.increment()
    }

    /**
     * Uses the same fragment as showProfile under the screen name "ACCOUNT", and always with a
     * null launch mode.
     */
    override fun openAccount(presentationSource: KeyValue?) {
        if (currentActivity == null) {
            Logger.warn("Current activity is null for preferences()")
            return
        }
        val screenIndex = "ACCOUNT"
        val screenParameters = mapOf("lmd_navigation_controller_arg_navigation_info" to NavigationInfo(null, presentationSource?.key, null))
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            ProfileFragment::class.java.name,
            "FragmentRoute",
            screenIndex,
            false,
            screenParameters,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, null, true)
        navigationCounter.increment()
    }

    /**
     * Honours the caller's launchFlags. Unlike most routes here, it does not increment
     * navigationCounter.
     */
    override fun showFullscreenIllustration(illustration: ReusableIllustrationConfiguration, navigationInfo: NavigationInfo) {
        val parameters = mapOf(
            "illustration" to illustration,
            "lmd_navigation_controller_arg_navigation_info" to navigationInfo
        )
        val fullScreenParameters = createScreenTransition()
        val targetRoute = FragmentRoute(
            MainActivity::class.java.name,
            FullscreenIllustrationFragment::class.java.name,
            "FragmentRoute",
            "FULLSCREEN_ILLUSTRATION",
            false,
            parameters,
            null,
            fullScreenParameters
        )
        routeController.navigateToFragment(targetRoute, navigationInfo.launchFlags, true)
    }

    /**
     * A null or blank urlApp (for example "") goes straight to the store-page intent. Otherwise
     * the custom URL is tried first, and the store page is the fallback only when no app handles
     * it. A successful custom launch yields null, so nothing more is started.
     */
    override fun openStoreOrUrl(appId: String, urlApp: String?) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.error("Activity is null can't open the uri")
            return
        }
        val intent = if (urlApp.isNullOrBlank()) {
            // If custom URL is not defined, we simply redirect to the Google Play
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId"))
        } else {
            try {
                activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(urlApp)), REQUEST_CODE_DEFAULT_INTENT)
                null
            } catch (notFoundException: ActivityNotFoundException) {
                // If custom URL is defined, but not correct we redirect to the Google Play
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId"))
            }
        }
        // If the store intent also has no handler, its exception propagates and the counter below
        // is skipped. In every other path the counter is incremented once.
        intent?.let { activity.startActivityForResult(it, REQUEST_CODE_DEFAULT_INTENT) }
        navigationCounter.increment()
    }

    override fun openAccountPairing(presentationSource: PtvItems?) {
        val activity: ComponentActivity = currentActivity ?: run {
            Logger.warn("Current activity is null for pairAccount()")
            return
        }
        // Missing configuration shows an error toast instead of a screen. The source's value, not
        // a key, goes into NavigationInfo.
        val url: String? = confManager.getCurrentConf().application?.urls?.subscriberActivation
        if (url != null) {
            val screenIndex = "WEB_VIEW_ACCOUNT"
            val screenParameters = mapOf(
                "url" to url,
                "lmd_navigation_controller_arg_navigation_info" to NavigationInfo(
                    null,
                    presentationSource?.value,
                    null
                )
            )
            val fullScreenParameters = createScreenTransition()
            val targetRoute = FragmentRoute(
                MainActivity::class.java.name,
                AccountFragment::class.java.name,
                "FragmentRoute",
                screenIndex,
                false,
                screenParameters,
                null,
                fullScreenParameters
            )
            routeController.navigateToFragment(targetRoute, null, true)
            navigationCounter.increment()
            return
        } else {
            // The toast reads currentActivity again rather than the captured local.
            Toast.makeText(currentActivity, R.string.error_opening_link, Toast.LENGTH_SHORT).show()
        }
    }

    override fun openFaq() {
        // Falls back to the built-in FAQ address when the configuration has none. The result of
        // openUri is ignored and the counter is not incremented.
        val url = confManager.getCurrentConf().application?.urls?.faq ?: INSTITUTIONAL_FAQ_URL
        val activity = currentActivity
        val uri = Uri.parse(url)
        IntentUtils.openUri(activity, uri)
    }

    override fun startProfileSetup() {
        // Reports a cancelled sign-in to the coordinator.
        accountCoordinator.dispatch(AccountAction.DispatchAction.SignInResult.SignInCancelled)
    }

    override fun startCreateAccountWithCredentials(email: String, password: String, withNews: Boolean, withPartners: Boolean) {
        // Carries the sign-up form values to the coordinator inside a success action.
        val action = AccountAction.DispatchAction.SignInResult.SignInSuccess(
            email = email,
            password = password,
            withNews = withNews,
            withPartners = withPartners
        )
        accountCoordinator.dispatch(action)
    }

    // region "Implementation de ActivityLifecycleCallbacks"

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The created, started and resumed callbacks each overwrite the reference, so the activity
        // that most recently went through one of them wins. A non-FragmentActivity is only logged
        // and the previous reference is kept.
        if (activity is FragmentActivity) {
            activityReference = WeakReference(activity)
        } else {
            Logger.warn("every activity must implement FragmentActivity")
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is FragmentActivity) {
            activityReference = WeakReference(activity)
        } else {
            Logger.warn("every activity must implement FragmentActivity")
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is FragmentActivity) {
            activityReference = WeakReference(activity)
        } else {
            Logger.warn("every activity must implement FragmentActivity")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears only when the paused activity is the one held. A late pause from an older
        // activity therefore cannot wipe a newer one. Between a pause and the next resume,
        // activity-dependent calls are dropped with a warning.
        if (activityReference.get() == activity) {
            activityReference = WeakReference(null)
        }
    }

    /**
     * Stopping, saving state and destruction do not touch the reference; pause already clears it.
     */
    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    //endregion
    companion object {
        /**
         * The two request codes differ, so results from the store or URL launch and from
         * notification settings can be told apart.
         */
        private const val REQUEST_CODE_DEFAULT_INTENT = 42889
        private const val REQUEST_CODE_NOTIFICATION_SETTINGS = 42888
        private const val INSTITUTIONAL_FAQ_URL = "https://subscriptions.example/faq"

        /**
         * Each call returns a new transition with the four slide and scale animations. It lives in
         * the companion object, so it needs no instance.
         */
        fun createScreenTransition(): ScreenTransition {
            return ScreenTransition(
                R.anim.bottom_sheet_slide_in,
                R.anim.scale_down,
                R.anim.scale_up,
                R.anim.bottom_sheet_slide_out
            )
        }

    }
}
