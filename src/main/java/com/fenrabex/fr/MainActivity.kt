/*
 * Hosts the main screen: it connects injected navigation, account, configuration and launch-source
 * services to a bottom navigation bar, and routes incoming intents, activity results and back
 * presses to them. onCreate builds the two view models and attaches the bottom navigation
 * controller. It handles the launch deep link only when there is no saved state. onNewIntent
 * repeats the deep-link, push and launch-source handling for intents delivered to the running
 * instance. SSO progress is kept in the ssoHelper state LiveData, which the Canal callbacks and
 * onResume move between Pending, Running and None. onResume also starts silent login and receipt
 * checks and replaces a stale program-guide filter date with today.
 */
package com.fenrabex.fr

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.batch.android.BatchPushPayload
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fenrabex.fr.application.services.AppWorkflowManager
import com.fenrabex.fr.features.account.presentation.account.signin.Parameters
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.start.HomePage
import com.fenrabex.fr.helper.AppLaunchSourceManager
import app.account.AccountEvent
import app.account.AccountViewModel
import app.account.AccountViewModelFactory
import app.analytics3.AdConfigProvider
import app.banner.BannerBinder
import app.deeplink.AppNavigator
import app.deeplink.SchemeManager
import webview.BrowserType
import app.hash.HashTableUtil
import app.navigation.ReaderNavigator
import app.navigation.toolbar.TabWebViewFragment
import app.navigation2.NavigationListener
import app.navigation2.RouteController
import app.ptv.viewmodel.FabState
import app.ptv.viewmodel.FabStateListener
import app.ptv.viewmodel.PTVPagerFragment
import app.rating.prefs.UserDiscoveryModeProvider
import app.search.ui.SearchToggle
import app.source.ContentType
import app.source.PtvItems
import app.subscription.ReceiptCheckManager
import app.auth.SilentLoginManager
import app.toolbar.skipFirstValue
import analytics.payload.AppLaunchSourceDeeplink
import analytics.payload.AppLaunchSourcePushWithDeeplink
import analytics.payload.AppLaunchSourceUniversalLink
import analytics.payload.EmptyPayloadBuilder
import analytics.payload.NoOpPayloadBuilder
import analytics2.Analytics
import analytics2.ContentSectionHolder
import app.utils.CommonUtils
import cmp.CmpDisplayHelper
import editorial.pager.TabPagerFragment
import extensions.ContainerViewFinder
import extensions.isSameDay
import fr.torralio.configuration.ConfManager
import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import fr.torralio.foundation.navigation.NavigationInfo
import app.viewmodel.ConfViewModel
import app.viewmodel.ConfViewModelFactory
import app.sso.SsoHelper
import app.sso.SsoState
import launch.LaunchMode
import settings.UserSettingsService
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import ui.handler.ConfigLoadObserver
import handlers.SsoActions
import ui.handler.ViewStateHandler
import navstack.NavigationState
import logging.logD
import logging.logger
import crash.CrashReporter
import app.advertising.rallatro.RallaTroInitializer
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Implementing HasAndroidInjector lets Dagger inject fragments hosted here through
 * androidInjector. The SsoActions, article and FAB callbacks let child screens reach the activity.
 * Most of those callbacks either forward to routeController's current fragment or post events to
 * accountViewModel, which the ViewStateHandler registered in onCreate consumes.
 */
class MainActivity : AppCompatActivity(), HasAndroidInjector, SsoActions, ArticleFragment.ArticleFragmentCallback, FabStateListener {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Inject
    lateinit var bottomNavigationController: NavigationListener

    @Inject
    lateinit var routeController: RouteController

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var schemeManager: SchemeManager

    @Inject
    lateinit var rallaTroInitializer: RallaTroInitializer

    @Inject
    lateinit var ssoHelper: SsoHelper

    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var filterService: FilterService

    @Inject
    lateinit var homeViewModelFactory: ConfViewModelFactory

    @Inject
    lateinit var accountViewModelFactory: AccountViewModelFactory

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var cmpDisplayHelper: CmpDisplayHelper

    @Inject
    lateinit var appsFlyerService: AdConfigProvider

    @Inject
    lateinit var silentLoginManager: SilentLoginManager

    @Inject
    lateinit var receiptCheckManager: ReceiptCheckManager

    @Inject
    lateinit var bannerMessageService: BannerBinder

    @Inject
    lateinit var userSettingsService: UserSettingsService

    @Inject
    lateinit var messagingHelper: ReaderNavigator

    @Inject
    lateinit var appWorkflowManager: AppWorkflowManager

    @Inject
    lateinit var appLaunchSourceManager: AppLaunchSourceManager

    private lateinit var bottomNavigationView: BottomNavigationView

    var progressBar: ProgressBar? = null
    /**
     * Assigned in onCreate. onPause and onResume read it, so any lifecycle path that reaches them
     * before onCreate finishes would throw on this lateinit.
     */
    lateinit var homeViewModel: ConfViewModel
    /**
     * Wraps supportFragmentManager and is created after handleLaunchIntent. It is handed only to
     * bottomNavigationController.attach, which owns the tab stacks from then on.
     */
    private lateinit var fragNavController : NavigationState
    private lateinit var metrics: DisplayMetrics
    lateinit var accountViewModel: AccountViewModel
    /**
     * Built with LazyThreadSafetyMode.NONE, so the first read must not race with another thread;
     * read it from the main thread only.
     */
    val containerViewFinder = lazy(LazyThreadSafetyMode.NONE, ContainerViewFinder(this))

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Both overloads store the route stack in the same outState. That bundle comes back as
        // savedInstanceState in onCreate and is passed to bottomNavigationController.attach.
        this.routeController.saveState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.routeController.saveState(outState)
    }

    /**
     * Closes the current screen first, then starts a Canal login only when the Canal third party
     * is active and SSO is Pending. Moving the state to Running before launching means a second
     * callback finds it not Pending and gets CanalSsoError instead of a parallel login. For
     * example, after resetSsoState has set None, this method only posts the error.
     */
    override fun handleCanalLogin(parameters: Map<String, String>) {
        this.appNavigator.navigateBack()
        val viewModel = this.accountViewModel
        val canal = viewModel.confManager.getCurrentConf().thirdParties?.canal
        if (canal != null && canal.active == true) {
            val sso = viewModel.ssoHelper
            if (sso.state.value == SsoState.Pending) {
                sso.state.postValue(SsoState.Running)
                viewModel.state.postValue(AccountEvent.ShowLoading)
                // loginWithCanal runs on the view model's own dispatcher inside viewModelScope, so
                // it is cancelled with the view model rather than with this activity.
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.loginWithCanal(parameters)
                }
                return
            }
        }
        viewModel.state.postValue(AccountEvent.CanalSsoError(null))
    }

    override fun onFabStateChanged(fabState: FabState) {
        // FAB changes reach only a current fragment that itself implements FabStateListener; for
        // any other fragment the change is dropped.
        val currentFragment = this.routeController.getCurrentFragment()
        (currentFragment as? FabStateListener)?.onFabStateChanged(fabState)
    }

    override fun resetSsoState() {
        this.accountViewModel.ssoHelper.state.postValue(SsoState.None)
    }

    override fun onFullscreenExit() {
        val currentFragment = routeController.getCurrentFragment()
        if (currentFragment is EditorialPagerFragment) {
            // Restores swiping that onFullscreenEnter disabled; other fragment types are left
            // untouched.
            currentFragment.viewPager.isUserInputEnabled = true
        }
    }

    override fun onFullscreenEnter() {
        val currentFragment = routeController.getCurrentFragment()
        // Blocks page swipes while content is fullscreen, so horizontal gestures on it do not turn
        // the editorial pager.
        if (currentFragment is EditorialPagerFragment) {
            currentFragment.viewPager.isUserInputEnabled = false
        }
    }

    override fun openCanalSsoLogin() {
        val viewModel = this.accountViewModel
        val canalSsoLogin = viewModel.confManager.getCurrentConf().user?.urls?.canalSsoLogin?.let { Uri.parse(it) }
        val canalSsoEnabled = viewModel.confManager.getCurrentConf().thirdParties?.canal?.active
        // Nothing is posted unless both the login URL and the active flag are present. The
        // OpenExternalUri event is acted on by the ViewStateHandler observing
        // accountViewModel.state.
        if (canalSsoEnabled == true && canalSsoLogin != null) {
            viewModel.state.postValue(AccountEvent.OpenExternalUri(canalSsoLogin))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes 10 to 13 each lead to a different sign-in step that receives the result
        // data. Each step runs only for RESULT_OK with non-null data, so a cancelled or empty
        // result ends silently here.
        if (10 == requestCode) {
            if (data != null && resultCode == RESULT_OK) {
                // Code 10 opens the login screen tagged with the SIGN_IN content key, while code
                // 11 below opens account creation tagged with SIGN_UP.
                this.appNavigator.showLogin(
                    Parameters.GoogleParameters(data),
                    NavigationInfo(null, ContentType.SIGN_IN.key, null),
                    null,
                    true
                )
            }
        }
        if (11 == requestCode) {
            if (data != null && resultCode == RESULT_OK) {
                this.appNavigator.openCreateAccount(
                    Parameters.GoogleParameters(data),
                    NavigationInfo(null, PtvItems.SIGN_UP.key, null),
                    true
                )
            }
        }
        if (12 == requestCode) {
            if (data != null && resultCode == RESULT_OK) {
                this.appNavigator.onGoogleSignInResult(data, true)
            }
        }
        if (13 == requestCode) {
            if (data != null && resultCode == RESULT_OK) {
                this.appNavigator.onGoogleSignInIntent(data, true)
            }
        }
    }

    override fun onBackPressed() {

        val currentFragment = this.routeController.getCurrentFragment()
        // An open search inside a SearchToggle fragment makes back return immediately; the
        // activity neither pops the route nor finishes.
        val consumed = when(currentFragment) {
            is SearchToggle -> currentFragment.isSearchEnabled
            else -> false
        }

        if (consumed) {
            return
        }
        else if (this.appNavigator.navigateBack()) {
            // currentFragment was captured before navigateBack ran, so the workflow manager is
            // told about the screen being left, not the one now shown.
            appWorkflowManager.close(currentFragment)
            return
        }
        else {
            // Reached only when the navigator had nothing to pop, so the framework default,
            // usually finishing the activity, applies.
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, which is where saved fragments get recreated.
        HashTableUtil.injectActivity(this)

        // The deep link is resolved from the original intent before anything else: the reader
        // navigator's parsed URI wins, and the raw intent data is the fallback.
        val deepLink = this.messagingHelper.parseUri(intent) ?: this.intent.data

        // The night mode is set before super.onCreate so the first inflation already uses the
        // system theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        this.appsFlyerService.start(this)

        metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        this.homeViewModel = ViewModelProvider(this, this.homeViewModelFactory)[ConfViewModel::class.java]
        this.confManager.confLiveData.observe(this, ConfigLoadObserver(this))

        this.bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)

        this.progressBar =  findViewById<ProgressBar>(R.id.progress_restore)

        this.bannerMessageService.bindBannerMessage(this)

        // Runs before the tabs are attached, so launchSource and the workflow flag are already set
        // when the attach callback handles the deep link.
        this.handleLaunchIntent(intent)

        this.fragNavController = NavigationState(this.supportFragmentManager)
        this.bottomNavigationView.itemIconTintList = null

        this.bottomNavigationController.attach(this
            , this.fragNavController
            , this.bottomNavigationView
            , savedInstanceState
        ) {
            // Only a fresh launch replays the deep link. After recreation the restored tab state
            // already reflects it, and handling it again would navigate a second time.
            if (savedInstanceState == null) {
                schemeManager.handle(deepLink, null)
            }
        }

        // Created after attach. Callbacks such as handleCanalLogin and resetSsoState depend on
        // this lateinit being set.
        this.accountViewModel = ViewModelProvider(this, accountViewModelFactory)[AccountViewModel::class.java]

        this.accountViewModel.state.observe(this, Observer(ViewStateHandler(this)))
    }

    override fun onDestroy() {

        // The controller is shut down before super.onDestroy, while the fragment manager it was
        // attached with is still alive.
        this.bottomNavigationController.onDestroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // The navigator keeps only a weak reference, so it is refreshed here for the instance
        // receiving the new intent.
        this.appNavigator.activityReference = WeakReference(this)

        // Uses the same resolution as onCreate: the parsed URI first, then the intent's data.
        var deepLink = this.messagingHelper.parseUri(intent)
        if(deepLink == null){
            deepLink = intent.data
        }

        super.onNewIntent(intent)

        //  Android framework doesn't automatically update the existing activity intent when
        //  Activity.onNewIntent called, so do it yourself
        setIntent(intent)

        // Unlike onCreate, the deep link here is always handled, since there is no saved state to
        // restore. The steps run in this order: tabs are re-registered, messaging handling runs,
        // the launch source is reclassified, the ad SDK sees the intent, and finally the scheme
        // manager navigates.
        this.bottomNavigationController.registerTabs()

        this.messagingHelper.launch(this, intent)
        this.handleLaunchIntent(intent)

        this.appsFlyerService.handleIntent(this, intent, false)

        this.messagingHelper.openFromIntent(this, intent)

        this.schemeManager.handle(deepLink, null)
    }

    override fun onPause() {
        super.onPause()
        this.bottomNavigationController.onPause()
        // onResume adds a new observer each time. Removing them here keeps observers from piling
        // up and showing the rating dialog more than once per value.
        this.homeViewModel.userDiscoveryMode.removeObservers(this)
    }

    override fun onResume() {

        // A Pending SSO forces both silent login and the receipt check to run. Any other state is
        // reset to None, and each task then runs only if its own isNeeded() says so. All of this
        // happens before super.onResume.
        if(this.ssoHelper.state.value is SsoState.Pending){
            this.silentLoginManager.launch(true)
            this.receiptCheckManager.launch(true)
        } else {
            this.ssoHelper.state.postValue(SsoState.None)
            this.silentLoginManager.launch(this.silentLoginManager.isNeeded())
            this.receiptCheckManager.launch(this.receiptCheckManager.isNeeded())
        }

        super.onResume()

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        bottomNavigationController.onResume()

        rallaTroInitializer.initializeSdk()

        val tlrApplication = TlrApplication.instance!!
        if((System.currentTimeMillis() - tlrApplication.launchTimestamp) > 0){

            val today = Date()

            // A null filter date skips the whole reset block.
            val filterDate = filterService.filterDate.value
            val filterDateIsToday = filterDate != null  && filterDate.isSameDay(Date())

            val filterCalendar:Calendar = Calendar.getInstance()
            if (filterDate != null) {
                filterCalendar.time = filterDate

                val todayCalendar = Calendar.getInstance()
                todayCalendar.time = today

                // A filter date later than now makes this false, so a future date is never
                // replaced.
                val filterDateIsBeforeToday = filterCalendar.before (todayCalendar)

                val sameYearDay =  filterCalendar[Calendar.YEAR] == todayCalendar[Calendar.YEAR]
                val sameDay = filterCalendar[Calendar.DAY_OF_YEAR] == todayCalendar[Calendar.DAY_OF_YEAR]

                val differentDay = !(sameYearDay && sameDay)

                // The filter date is kept until 6 AM of the following day
                var filterDateIsYesterdayBefore6AM: Boolean = false
                // This implements the 6 AM rule in the comment above. With a filter date of
                // yesterday at 10:00, resuming at 05:30 keeps it, while resuming at 06:10 saves
                // today. A date two or more days old is replaced at any hour.
                if( filterCalendar[Calendar.YEAR] == todayCalendar[Calendar.YEAR]
                        && filterCalendar[Calendar.DAY_OF_YEAR] == todayCalendar[Calendar.DAY_OF_YEAR] - 1
                        && todayCalendar[Calendar.HOUR_OF_DAY] < 6 ) {
                    filterDateIsYesterdayBefore6AM = true
                }


                // All four conditions must hold. For example, a date set earlier today fails the
                // first and the third, so it is kept.
                if (!filterDateIsToday && filterDateIsBeforeToday && differentDay && !filterDateIsYesterdayBefore6AM){
                        filterService.saveFilterDate(today)
                }
            }
        }

        // The timestamp is updated after the check, so the next resume measures elapsed time from
        // this one.
        TlrApplication.instance?.launchTimestamp = System.currentTimeMillis()

        // Once a UserDiscoveryModeProvider value arrives, the LiveData is set back to null before
        // the dialog opens. The null value falls through the is-check, so the same value never
        // shows the dialog twice.
        homeViewModel.userDiscoveryMode.skipFirstValue().observe(this) { userDiscoveryMode ->
            if (userDiscoveryMode is UserDiscoveryModeProvider) {
                homeViewModel.userDiscoveryMode.postValue(null)
                appNavigator.showRatingDialog2(userDiscoveryMode)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        this.bottomNavigationController.onStart()
    }

    override fun onStop() {
        super.onStop()

        this.bottomNavigationController.onStop()
    }

    fun selectHomePage(homePage: HomePage, info: NavigationInfo) {
        // The when is exhaustive over HomePage. Each page maps to the destinationName of a bottom
        // tab route.
        val destinationName = when (homePage) {
            is HomePage.PageProgramTV -> "PTV_PAGER"
            is HomePage.PageHome -> "ARTICLES"
            is HomePage.PageMagazine -> "MAGAZINE"
            is HomePage.PageSearch -> "TAB_SEARCH"
        }
        val routes = this.bottomNavigationController.getTabs()
        val route = routes.
        firstOrNull { route -> route.destinationName == destinationName }

        if (route != null) {
            val fragments = this.routeController.getCurrentFragments()

            // A null fragment list gives -1, so the comparison below fails and nothing is tagged.
            // With three fragments and tabIndex 3, selectedItem is also null.
            var fragmentCount = fragments?.size ?: -1
            var tabIndex  = route.tabIndex
            val selectedItem = if (fragmentCount > tabIndex) fragments?.get(tabIndex) else null

            (selectedItem as? ContentSectionHolder)?.setNavigationInfo(info.source?.let(CommonUtils::parseDestination))

            // Specific cases for some content:
            this.routeController.navigateToTab(route.tabIndex, LaunchMode.CLEAR, false)
            // After navigating, the current fragment is the tab's root. The info is written into
            // its arguments only if that bundle already exists.
            this.routeController.getCurrentFragment()?.arguments?.apply {
                putParcelable("lmd_navigation_controller_arg_navigation_info", info)
            }
            if (homePage is HomePage.PageProgramTV && homePage.channel != null) {

                val ptvPagerFragment = this.routeController.getCurrentFragment()
                if (ptvPagerFragment is PTVPagerFragment) {
                    // The channel and filters are stored as pending content for the guide pager to
                    // apply; nothing happens when channel is null.
                    ptvPagerFragment.setPendingContentType(PTVPagerFragment.PTVPagerContentType(homePage.channel, homePage.filters))
                }
            }
            if (homePage is HomePage.PageHome) {
                val tabPagerFragment = this.routeController.getCurrentFragment()
                if (tabPagerFragment is TabPagerFragment){
                    // The query is applied only after the container is added. It becomes both the
                    // configuration URL and the focused id, and the pager then jumps to that item
                    // without animation.
                    if (tabPagerFragment.containerAdded && homePage.query != null) {
                        val editorialConfig = tabPagerFragment.editorialConfiguration
                        if (editorialConfig is EditorialConfiguration.EditorialArticleConfiguration) {
                            editorialConfig.url = homePage.query
                        }
                        if (editorialConfig is EditorialConfiguration.EditorialWebviewConfiguration) {
                            editorialConfig.url = homePage.query
                        }
                        val fragment = tabPagerFragment.childFragment
                        if (fragment is EditorialPagerFragment) {
                            fragment.focusedId = homePage.query
                            fragment.viewPager.setCurrentItem(fragment.getFocusedPosition(), false)
                        }
                    }
                }
            }

            if (homePage is HomePage.PageMagazine) {
                val fragment = this.routeController.getCurrentFragment()
                if (fragment is TabWebViewFragment) {
                    if (fragment.isAdded) {
                        // let is called without a safe call, so a missing first child is null and
                        // simply fails the is-check. Only the first child fragment is examined.
                        fragment.childFragmentManager.fragments.getOrNull(0).let {
                            if (it is EditorialPagerFragment) {
                                it.arguments?.apply {
                                    putParcelable("lmd_navigation_controller_arg_navigation_info", info)
                                }
                            }
                        }
                    }
                }
            }

            "Select $homePage at tab index ${route.tabIndex}".logD()
        } else {
            // An unknown destination does not navigate; it is reported together with the current
            // route list.
            CrashReporter.report("TabRoute not found for $destinationName. Current routes $routes")
        }
    }

    fun handleLaunchIntent(intent: Intent?) {
        val launchSourceManager = this.appLaunchSourceManager
        // Push detection parses the extras as a Batch payload. Any exception is logged and treated
        // as "not a push", so a malformed bundle still launches normally.
        val isPush = try {
            BatchPushPayload.payloadFromBundle(intent?.extras) != null
        } catch (e: Exception) {
            logger.e(e)
            false
        }
        // The scheme is lowercased with Locale.ROOT so that "HTTPS" matches and the result does
        // not depend on the device locale.
        val scheme = intent?.data?.scheme?.lowercase(Locale.ROOT)
        // Push is checked first. A push intent that also carries an https URI therefore counts as
        // a push, with EmptyPayloadBuilder when the messaging helper finds no URI. A plain https
        // intent becomes a universal link, tlrm becomes a deep link, and anything else becomes
        // NoOpPayloadBuilder.
        launchSourceManager.launchSource = when {
            isPush -> launchSourceManager.messagingHelper.parseUri(intent)
                ?.let { AppLaunchSourcePushWithDeeplink(it) } ?: EmptyPayloadBuilder.INSTANCE
            scheme == "tlrm" -> AppLaunchSourceDeeplink(intent?.data ?: Uri.EMPTY)
            scheme == "http" || scheme == "https" -> AppLaunchSourceUniversalLink(intent?.data ?: Uri.EMPTY)
            else -> NoOpPayloadBuilder.INSTANCE
        }
        val source = launchSourceManager.launchSource
        appWorkflowManager.run{
            // The flag is true for every launch source except NoOpPayloadBuilder, including a push
            // that carried no deep link.
            isOpenSincePushAndDeeplinkAndUniversalLink = (
                source is EmptyPayloadBuilder ||
                    source is AppLaunchSourcePushWithDeeplink ||
                    source is AppLaunchSourceDeeplink ||
                    source is AppLaunchSourceUniversalLink)
        }

    }

    // Written from their callers (the old guide screens' Outbrain blocks): open the block's links in the browser.
    fun openDisclosure(url: String) = appNavigator.openUrl2(url, BrowserType.EXTERNAL_BROWSER, false)

    /**
     * Like openDisclosure, this always opens the URL in the external browser, with the same false
     * flag.
     */
    fun openRecommendation(url: String) = appNavigator.openUrl2(url, BrowserType.EXTERNAL_BROWSER, false)

    fun openRecommendationLogo(url: String) = appNavigator.openUrl2(url, BrowserType.EXTERNAL_BROWSER, false)

    companion object {
        private const val INITIAL_TAB_INDEX = 0
    }

}
