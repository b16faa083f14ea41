/*
 * Hosts the account screens: it injects its dependencies, picks a first screen from the launching
 * intent's extras, and turns fragment callbacks into events sent through the navigator's router or
 * into browser and web view launches. An AccountViewModel feeds two LiveData streams. State events
 * show or hide the progress view, display snackbars or a dialog, or hand navigation to the
 * AccountCoordinator, while SSO events close the activity. The weak activityRef, set in onCreate
 * and refreshed in onResume, is what the companion's finishActivity uses to close it. Injection
 * must come before every other step, since all router and manager calls read the lateinit fields.
 */
package com.fenrabex.fr.features.account.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.torralio.android.configuration.ConfManager
import com.fenrabex.fr.R
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import com.fenrabex.fr.features.account.ui.account.CreateAccountFinalStepFragment
import com.fenrabex.fr.features.account.ui.account.CreateAccountFragment
import com.fenrabex.fr.features.account.ui.account.CreateAccountNextStepFragment
import com.fenrabex.fr.features.account.ui.account.LoginFragment
import com.fenrabex.fr.features.account.ui.account.SubscribeFragment
import com.fenrabex.fr.features.account.ui.account.SubscribeNextStepFragment
import com.fenrabex.fr.features.account.ui.account.WebViewAccountActivity
import com.fenrabex.fr.features.account.ui.notifications.NotificationsFragment
import com.fenrabex.fr.features.account.ui.profile.ProfileFragment
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.deeplink.SchemeManager
import app.core.user.UserManager
import shared.app.main.di.AppInjector
import shared.app.main.feature.account.navigation.AccountActivityType
import app.feature.account.navigation.AccountNavigator
import shared.app.main.feature.account.navigation.AccountNavigatorImpl
import shared.app.main.feature.account.navigation.AccountStep
import shared.app.main.feature.account.navigation.ConnectErrorHandler
import shared.app.main.feature.account.navigation.ServerErrorHandler
import shared.app.main.feature.account.presentation.viewmodel.AccountCoordinator
import shared.app.main.feature.account.presentation.viewmodel.AccountViewModel
import shared.app.main.feature.account.presentation.viewmodel.AccountViewModelFactory
import shared.app.main.feature.account.presentation.viewmodel.AlreadyRegisteredEvent
import shared.app.main.feature.account.presentation.viewmodel.BackEvent
import shared.app.main.feature.account.presentation.viewmodel.CanalSsoErrorState
import shared.app.main.feature.account.presentation.viewmodel.ConnectErrorState
import shared.app.main.feature.account.presentation.viewmodel.ConnectNeededState
import shared.app.main.feature.account.presentation.viewmodel.ConnectRequiredState
import shared.app.main.feature.account.presentation.viewmodel.CreateAccountFormEvent
import shared.app.main.feature.account.presentation.viewmodel.EmailNotVerifiedState
import shared.app.main.feature.account.presentation.viewmodel.FinalStepEvent
import shared.app.main.feature.account.presentation.viewmodel.GenericErrorState
import shared.app.main.feature.account.presentation.viewmodel.LoadingState
import shared.app.main.feature.account.presentation.viewmodel.LoginFinalStepEvent
import shared.app.main.feature.account.presentation.viewmodel.LoginLaterEvent
import shared.app.main.feature.account.presentation.viewmodel.NavigateToLoginEvent
import shared.app.main.feature.account.presentation.viewmodel.NetworkErrorOrHiddenState
import shared.app.main.feature.account.presentation.viewmodel.NetworkErrorState
import shared.app.main.feature.account.presentation.viewmodel.NotRegisteredEvent
import shared.app.main.feature.account.presentation.viewmodel.OpenLoginUrlState
import shared.app.main.feature.account.presentation.viewmodel.ServerErrorState
import shared.app.common.features.account.presentation.signup.CreateAccountEvent as ShowErrorState
import shared.app.main.feature.account.presentation.viewmodel.SsoErrorState
import shared.app.main.feature.account.presentation.viewmodel.SubscribeFinalState
import shared.app.main.feature.account.presentation.viewmodel.SubscribeWelcomeEvent
import shared.app.main.feature.account.presentation.viewmodel.SubscriberState
import shared.app.main.feature.sso.SsoEventCompleted
import analytics2.AnalyticsParams
import analytics2.DisplayEvent
import webview.BrowserType as BrowserMode
import shared.utils.view.ext.AppUtils
import java.lang.ref.WeakReference
import javax.inject.Inject
import unnamed.AccountCallback

class AccountActivity : AppCompatActivity(),
    HasAndroidInjector,
    LoginFragment.LoginFragmentNavigator,
    CreateAccountFragment.CreateAccountFragmentNavigator,
    CreateAccountNextStepFragment.CreateAccountNextStepFragmentNavigator,
    CreateAccountFinalStepFragment.CreateAccountFinalStepFragmentNavigator,
    SubscribeFragment.SubscribeFragmentNavigator,
    SubscribeNextStepFragment.SubscribeNextStepFragmentNavigator,
    ProfileFragment.ProfileFragmentInterface,
    NotificationsFragment.NotificationsFragmentInterface {

    /**
     * Supplies the AccountViewModel in onCreate; ViewModelProvider keeps that instance across
     * configuration changes, so state held there outlives a recreated activity.
     */
    @Inject
    lateinit var accountViewModelFactory: AccountViewModelFactory

    /**
     * Most callbacks cast this to AccountNavigatorImpl to reach its router, context, analytics or
     * current activity, so an injected navigator of any other type makes those callbacks throw
     * ClassCastException.
     */
    @Inject
    lateinit var accountNavigator: AccountNavigator

    @Inject
    lateinit var userManager: UserManager

    /**
     * Read only by onClickSkipLogin, for the help link in the configuration's third-party
     * settings.
     */
    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var confRepository: SchemeManager

    /**
     * Not injected: onCreate assigns it from the factory, and every later callback reads it.
     */
    lateinit var viewModel: AccountViewModel

    @Inject
    lateinit var accountCoordinator: AccountCoordinator

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Weak so the companion's finishActivity does not keep a destroyed activity alive; once the
     * referent is collected, get() returns null and finishing becomes a no-op.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Like most click callbacks below, this only forwards a marker object to the navigator's
     * router; no screen change is made here.
     */
    override fun onClickLoginLater() {
        (accountNavigator as AccountNavigatorImpl).router.sendEvent(LoginLaterEvent)
    }

    /**
     * Unlike most callbacks, this goes through the view model rather than the router.
     */
    override fun onClickCreateAccount() {
        viewModel.sendCreateAccountAction()
    }

    /**
     * Replaces whatever is in the container, with a fade, and tags every fragment "profile"
     * whatever its type. The transaction is not added to the back stack, so popBackStack cannot
     * bring the replaced fragment back.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(R.id.container, fragment, "profile")
            }
            .commit()
    }

    override fun onBackClicked() {
        (accountNavigator as AccountNavigatorImpl).router.sendAction(BackEvent)
    }

    override fun onClickFinalStep() {
        (accountNavigator as AccountNavigatorImpl).router.sendSignal(FinalStepEvent)
    }

    /**
     * Does nothing when the configuration's third-party section, its nested entry or the help link
     * is null; the link opens in the internal browser. The help button of the SSO error dialog
     * also calls this.
     */
    override fun onClickSkipLogin() {
        confManager.getConfiguration().thirdsParties?.canal?.helpUrl?.let {
            AppInjector.openBrowser(accountNavigator, it, BrowserMode.INTERNAL_BROWSER)
        }
    }

    // A web view result reporting a downloaded pass shows a confirmation
    @SuppressLint("ShowToast")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or result code gets only the superclass call above.
        if (requestCode == 100 && resultCode == 13) {
            val snackbarContainer = findViewById<FrameLayout>(R.id.container)
            Snackbar.make(
                snackbarContainer,
                getString(R.string.pass_downloaded_message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The view model's back handler is told first, whatever follows. With more than one back stack
     * entry the top one is popped; otherwise the activity finishes and plays the push-down
     * animations in place of the default exit.
     */
    override fun onBackPressed() {
        viewModel.backHandler.onBackPressed()
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
        }
    }

    override fun onClickAlreadyRegistered() {
        (accountNavigator as AccountNavigatorImpl).router.sendEvent(AlreadyRegisteredEvent)
    }

    override fun onClickButtonSubscribeWelcome() {
        (accountNavigator as AccountNavigatorImpl).router.sendSignal(SubscribeWelcomeEvent)
    }

    /**
     * Sends a form event with default arguments; the subscriber variant below differs only in
     * setting subscriberWithoutAccount.
     */
    override fun onClickCreateAccountFinalStep() {
        (accountNavigator as AccountNavigatorImpl).router.sendAction(CreateAccountFormEvent())
    }

    override fun onClickCreateAccountSubscribeFinalStep(subscriberWithoutAccount: Boolean) {
        (accountNavigator as AccountNavigatorImpl).router.sendAction(
            CreateAccountFormEvent(subscriberWithoutAccount = subscriberWithoutAccount)
        )
    }

    /**
     * The display event is tracked before the launch, so it is recorded even when the navigator
     * has no current activity and the web view never starts.
     */
    override fun onClickForgotPassword() {
        val navigator = accountNavigator as AccountNavigatorImpl
        // The page to load travels in the "url" extra of this intent.
        val intent = Intent(navigator.context, WebViewAccountActivity::class.java)
        navigator.analytics.trackEvent(DisplayEvent("account_connexion_forget_password", AnalyticsParams()), null)
        intent.putExtra("url", "https://account.publisher.example/site/app/default/fr/webview/oubli.html")
        navigator.currentActivity()?.startActivity(intent)
    }

    override fun onClickLoginSubscribeFinalStep() {
        (accountNavigator as AccountNavigatorImpl).router.sendAction(LoginFinalStepEvent)
    }

    override fun onClickNotRegistered() {
        (accountNavigator as AccountNavigatorImpl).router.sendEvent(NotRegisteredEvent)
    }

    /**
     * The form values pass unchanged into CreateAccountFormEvent; nothing here checks the email or
     * password.
     */
    override fun onClickNotRegisteredNextStep(
        email: String,
        password: String,
        optinFenrabex: Boolean,
        optinPartners: Boolean
    ) {
        (accountNavigator as AccountNavigatorImpl).router.sendAction(
            CreateAccountFormEvent(
                email = email,
                password = password,
                optinFenrabex = optinFenrabex,
                optinPartners = optinPartners
            )
        )
    }

    /**
     * Same launch as onClickForgotPassword, with another page and no analytics event.
     */
    override fun onClickPairAccount() {
        val navigator = accountNavigator as AccountNavigatorImpl
        val intent = Intent(navigator.context, WebViewAccountActivity::class.java)
        intent.putExtra("url", "https://account.publisher.example/site/app/default/fr/webview/compte.html")
        navigator.currentActivity()?.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit fields are set before the superclass restores
        // fragments that may call back into this activity.
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)

        findViewById<FrameLayout>(R.id.container).setOnClickListener {
            //do nothing for consuming click event
        }

        // Scoped to this activity, so a recreated activity gets the same view model back.
        viewModel = ViewModelProvider(this, accountViewModelFactory)
            .get(AccountViewModel::class.java)

        // SsoEventCompleted closes the activity through the weak reference; other SSO events are
        // ignored here.
        viewModel.ssoEvents.observe(this, { ssoEvent ->
            if (ssoEvent is SsoEventCompleted) {
                finishActivity(this@AccountActivity)
            }
        })

        // Each state maps to one UI reaction, and most error states also hide the progress view.
        // Because this when is a statement, states not listed pass with no effect.
        viewModel.stateEvents.observe(this, { state ->
            when (state) {
                is ShowErrorState -> {
                    AppUtils.hide(progress_restore)
                    showErrorSnackbar(state)
                }
                is ConnectNeededState -> (accountNavigator as AccountNavigatorImpl).router.sendEvent(NavigateToLoginEvent)
                is ConnectRequiredState -> accountCoordinator.navigate(
                    accountNavigator,
                    ConnectErrorState(),
                    ConnectErrorHandler(this)
                )
                is SubscriberState -> {
                    // A subscriber who is not logged in has the session cleared before leaving.
                    // The activity finished is whichever one the navigator reports as current, and
                    // nothing finishes when it reports none.
                    if (!userManager.isUserLogged) {
                        this.userManager.session.clear()
                    }
                    (accountNavigator as AccountNavigatorImpl).currentActivity()?.finish()
                }
                is SubscribeFinalState -> showSubscriberFinal(state)
                is GenericErrorState -> {
                    AppUtils.hide(progress_restore)
                    showSubscriptionError(state.description)
                }
                is SsoErrorState -> {
                    // Hides the spinner by setting visibility directly. The navigation then pairs
                    // ConnectErrorState with ServerErrorHandler, where ConnectRequiredState above
                    // pairs it with ConnectErrorHandler.
                    progress_restore?.visibility = View.GONE
                    accountCoordinator.navigate(
                        accountNavigator,
                        ConnectErrorState(state.reason),
                        ServerErrorHandler(this)
                    )
                }
                is OpenLoginUrlState -> {
                    // Posting SsoEventCompleted makes the ssoEvents observer finish this activity.
                    // postValue delivers it on the main thread later, so the browser launch comes
                    // first.
                    AppInjector.openBrowser(accountNavigator, state.url, BrowserMode.EXTERNAL_BROWSER)
                    viewModel.ssoEvents.postValue(SsoEventCompleted)
                }
                LoadingState -> AppUtils.show(progress_restore)
                is NetworkErrorOrHiddenState -> AppUtils.hide(progress_restore)
                is CanalSsoErrorState -> {
                    AppUtils.hide(progress_restore)
                    // Falls back to the stock error message when the state carries none.
                    showCanalError(state.message ?: getString(R.string.account_canal_sso_error_message))
                }
            }
        })

        activityRef = WeakReference(this)

        // All three extras may be missing; a null type skips straight to the profile screen at the
        // end.
        val typeActivity: AccountActivityType? =
            intent.getSerializableExtra("type_activity") as AccountActivityType?
        val source: String? = intent.getStringExtra("source")
        val accountStep: AccountStep? =
            intent.getSerializableExtra("step") as AccountStep?

        if (typeActivity != null) {
            // Login params in the intent start the SSO flow instead of the requested screen
            val hasLoginParams = (intent?.getSerializableExtra("intent_login_params") as? Map<*, *>)
                ?.apply {
                    // apply returns the map itself, so hasLoginParams is true exactly when the
                    // extra is a Map, and startSsoFlow has then already run. In that case the type
                    // is ignored and the profile screen below is still shown.
                    viewModel.startSsoFlow(this)
                } != null

            if (!hasLoginParams) {
                when (typeActivity) {
                    AccountActivityType.ACCOUNT_FRAGMENT -> {
                        // A missing step returns from onCreate at once, leaving the container
                        // empty.
                        when (accountStep ?: return) {
                            AccountStep.ACCOUNT_STEP_EMAIL_UNVERIFIED -> accountCoordinator.navigate(
                                accountNavigator,
                                EmailNotVerifiedState(source = source),
                                AccountCallback(0, this)
                            )
                            AccountStep.ACCOUNT_STEP_ERROR -> accountCoordinator.navigate(
                                accountNavigator,
                                ServerErrorState(source),
                                AccountCallback(1, this)
                            )
                            AccountStep.ACCOUNT_STEP_NETWORK_ERROR -> {
                                // Without subscribe rights the network error screen is skipped and
                                // only a long toast appears.
                                if (userManager.canSubscribe()) {
                                    accountCoordinator.navigate(
                                        accountNavigator,
                                        NetworkErrorState,
                                        AccountCallback(2, this)
                                    )
                                } else {
                                    Toast.makeText(
                                        this,
                                        R.string.canal_sso_error_can_subscribe,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                            else -> {
                                /* No action */
                            }
                        }
                    }
                    AccountActivityType.PROFILE_FRAGMENT -> showFragment(ProfileFragment())
                    else -> {
                        /* No action */
                    }
                }
                // Returning here keeps the final showFragment from replacing the screen just
                // chosen. Types other than the two listed, and unlisted steps, end with nothing
                // shown in the container.
                return
            }
        }
        // Reached when there is no type extra, or when login params started the SSO flow.
        showFragment(ProfileFragment())
    }

    override fun onResume() {
        super.onResume()

        // Called on every resume, not once, so it runs again each time the activity comes back to
        // the foreground.
        viewModel.startListenLifecycle()

        // Refreshed so that finishActivity targets this instance after resuming.
        activityRef = WeakReference(this)

    }

    /**
     * Does nothing when the container view is missing. With message "Invalid" and code 42, the
     * text is "Invalid", two line breaks and "Code: [A:42]"; a null message gives an empty bar
     * with no code. The bar stays until OK is tapped.
     */
    private fun showErrorSnackbar(state: ShowErrorState) {
        container?.let { view ->
            val text = state.message?.let { "$it \n\n Code: [A:${state.code}]" } ?: ""
            // The text view is then allowed ten lines, so a long message and its code line are not
            // cut short.
            val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
            (snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).maxLines = 10
            snackbar.setAction("OK") { snackbar.dismiss() }
            snackbar.show()
        }
    }

    /**
     * Same indefinite snackbar as showErrorSnackbar, but no code is appended and a null message
     * becomes empty text.
     */
    private fun showSubscriptionError(message: String?) {
        container?.let { view ->
            val snackbar = Snackbar.make(view, message ?: "", Snackbar.LENGTH_INDEFINITE)
            (snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).maxLines = 10
            snackbar.setAction("OK") { snackbar.dismiss() }
            snackbar.show()
        }
    }

    /**
     * The positive button has no listener and only closes the dialog; the negative one also opens
     * the help link through onClickSkipLogin.
     */
    private fun showCanalError(message: String) {
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_Fenrabex_AlertDialog))
            .setTitle(R.string.account_canal_sso_error_title)
            .setMessage(message)
            .setPositiveButton(R.string.account_canal_sso_error_positive, null)
            .setNegativeButton(R.string.account_canal_sso_error_help) { _, _ -> onClickSkipLogin() }
            .create()
            .show()
    }

    /**
     * Only a subscriber without an account is sent to login; any other final state is ignored
     * here.
     */
    private fun showSubscriberFinal(state: SubscribeFinalState) {
        if (state.subscriberWithoutAccount) {
            (accountNavigator as AccountNavigatorImpl).router.sendEvent(NavigateToLoginEvent)
        }
    }

    /**
     * Sends the same event as onClickLoginSubscribeFinalStep.
     */
    override fun onLoginSuccess() {
        (accountNavigator as AccountNavigatorImpl).router.sendAction(LoginFinalStepEvent)
    }

    /**
     * Wraps the error in a form event for the router instead of showing it here.
     */
    override fun showError(error: ShowErrorState) {
        (accountNavigator as AccountNavigatorImpl).router.sendAction(CreateAccountFormEvent(createAccountEvent = error))
    }

    override fun androidInjector() = androidInjector

    override fun openUrl(url: String, mode: BrowserMode) {
        AppInjector.openBrowser(accountNavigator, url, mode)
    }

    /**
     * Both delegates reuse existing paths: a back click sends BackEvent to the router, and
     * openBrowser goes through openUrl to AppInjector.
     */
    override fun onClickBack() = onBackClicked()

    override fun openBrowser(url: String, mode: BrowserMode) = openUrl(url, mode)

    companion object {

        const val DEFAULT_REQUEST_CODE = 0

        @JvmStatic
        fun finishActivity(activity: AccountActivity) {
            // No-op when the reference was never set or its activity has been collected.
            activity.activityRef?.get()?.finish()
        }
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val AccountActivity.progress_restore: View? get() = findViewById(R.id.progress_restore)
/**
 * Like progress_restore above, each read calls findViewById again rather than caching, and returns
 * null when the layout lacks the view, which is why callers use ?. or let.
 */
private val AccountActivity.container: View? get() = findViewById(R.id.container)
