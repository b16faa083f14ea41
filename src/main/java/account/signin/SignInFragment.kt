/*
 * Runs a sign-in screen with an email and password form and Apple, Canal and Google sign-in
 * buttons, all driven by an AuthViewModel that a factory builds from the injected services. The
 * view model's loginResult (AccountEvent) and loginState (LoginState) streams move the form
 * between two states: editable, with the connect button showing, or locked, with the progress bar
 * in its place. They also show error snackbars and hand control to AppNavigator when login
 * completes, while three boolean streams show or hide the provider buttons. A manual submit goes
 * through validateAndSubmit, which posts NavigateBackEvent to lock the form and then launches
 * authenticateCoroutine on the view model's IO context. Injection in onAttach must run before any
 * injected field is read.
 */
package account.signin

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.android.support.AndroidSupportInjection
import com.batch.android.f0.SettingsClickListener
import com.batch.android.f0.SnackbarDismissClickListener
import com.batch.android.f0.InspectorAndSignInClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.pspdfkit.internal.es
import com.fenrabex.fr.R
import com.fenrabex.fr.features.account.presentation.account.signin.Parameters
import com.fenrabex.fr.features.account.presentation.account.signin.SignInWithButton
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.widget.TextInputLayoutDrawableError
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.visibility.AppVisibilityHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import extensions.hide
import extensions.show
import app.base.LayoutFragment
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import analytics2.Analytics
import app.deeplink.AppNavigator
import app.source.ContentType
import app.utils.CommonUtils
import app.account.AccountEvent
import app.account.AccountCoordinator
import app.account.auth.AuthViewModel
import app.account.auth.AuthViewModelFactory
import app.account.auth.authenticateCoroutine
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.auth.UserSsoService
import app.navigation2.RouteController
import launch.AppLaunchInfoHelper
import login.GoogleSignInConfig
import login.LoginMethod
import login.LoginState
import keyvalue.KeyValue
import handlers.SsoActions
import ui.textinput.PasswordToggleListener
import ui.textinput.textClear

/**
 * Reports entryPoint to analytics as its navigation info, and uses SIGN_IN as the fixed default.
 */
class SignInFragment : LayoutFragment(), ContentProvider, ContentSectionHolder {

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var socialSignInHelper: GoogleSignInConfig

    @Inject
    lateinit var accountCoordinator: AccountCoordinator

    @Inject
    lateinit var userAuthService: UserAuthService

    @Inject
    lateinit var userInfoService: UserInfoService

    @Inject
    lateinit var userSsoService: UserSsoService

    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var appLaunchInfoHelper: AppLaunchInfoHelper

    @Inject
    lateinit var appVisibilityHelper: AppVisibilityHelper

    @Inject
    lateinit var deeplinkHelper: RouteController

    /**
     * Set from the host context in onAttach and used only to forward SSO parameters.
     */
    private lateinit var mainNavigator: SsoActions

    /**
     * Null until onViewCreated creates it, so every access uses a safe call.
     */
    internal var viewModel: AuthViewModel? = null
    /**
     * Read from the "email_user" argument. When it is present, the email field is filled and
     * locked, and the first-run FieldsUpdateEvent is not posted.
     */
    private var prefilledEmail: String? = null
    private var parameters: Parameters? = null
    internal var snackbar: Snackbar? = null

    private var toolbar: MaterialToolbar? = null
    private var accountTitle: TextView? = null
    private var emailInput: TextInputEditText? = null
    private var emailLayout: TextInputLayoutDrawableError? = null
    private var passwordInput: TextInputEditText? = null
    private var passwordLayout: TextInputLayoutDrawableError? = null
    private var connectButton: Button? = null
    private var forgotPasswordButton: TextView? = null
    private var loginButton: TextView? = null
    private var appleSignInButton: SignInWithButton? = null
    private var canalSignInButton: SignInWithButton? = null
    private var googleSignInButton: SignInWithButton? = null
    private var connectSubtitle: TextView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Assigned near the end of onViewCreated. showFormIdle and constrainLoginBelowButton read it,
     * so calling either one before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var signInLayout: ConstraintLayout

    private var entryPoint: KeyValue? = null

    // Helpers

    // Shows the progress bar in place of the connect button and locks the form fields.
    internal fun showFormIdle() {
        progressBar?.show()
        connectButton?.hide()
        // Because the connect button is hidden, the login link is re-anchored 20dp below the
        // progress bar. This only happens when both views exist.
        loginButton?.let { login ->
            progressBar?.let { progress ->
                val set = ConstraintSet()
                // Cloning copies the layout's current constraints, so only the login link's top
                // edge changes when the set is applied.
                set.clone(signInLayout)
                set.connect(login.id, ConstraintSet.TOP, progress.id, ConstraintSet.BOTTOM, CommonUtils.dpToPx(20))
                set.applyTo(signInLayout)
            }
        }
        emailLayout?.isEnabled = false
        passwordLayout?.isEnabled = false
        // Clears earlier validation errors so they don't stay visible while the request runs.
        passwordLayout?.error = ""
        emailLayout?.error = ""
    }

    private fun hideKeyboard(context: Context, view: View?) {
        // The safe cast yields null if the service is not an InputMethodManager, and then nothing
        // happens. A null view passes a null token.
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    // Lifecycle

    override fun onAttach(context: Context) {
        // Fills the @Inject fields before any other fragment code runs, so that onStart and
        // onViewCreated can use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)

        // The host must implement SsoActions, otherwise attaching fails with
        // IllegalArgumentException.
        this.mainNavigator = context as? SsoActions ?: throw IllegalArgumentException("Parent $context must implement LoginFragment")
    }

    override fun onStart() {
        super.onStart()
        val navigationInfo = arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")

        navigationInfo?.let {
            // entryPoint changes only when toDestination returns non-null. Otherwise the previous
            // value stays.
            CommonUtils.toDestination(it)?.let { keyValue ->
                entryPoint = keyValue
            }

            // Replaces the stored argument with a NavigationInfo that holds only the result of
            // DeeplinkInfo.copyWithoutOpeningMode plus two nulls. A later onStart therefore reads
            // this reduced value instead of the original.
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(
                    navigationInfo.deeplinkInfo?.let { deeplinkInfo -> DeeplinkInfo.copyWithoutOpeningMode(deeplinkInfo) },
                    null,
                    null,
                ),
            )
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_signin

    override val defaultNavigationInfo: KeyValue
        get() = ContentType.SIGN_IN

    override val navigationInfo: KeyValue?
        get() = entryPoint

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        this.entryPoint = navigationInfo
    }

    // View binding and LiveData observers

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        accountTitle = view.findViewById(R.id.account_title)
        val parentLayout = view.findViewById<ConstraintLayout>(R.id.inc_signin)
        val includeTextInputLayoutAccount = view.findViewById<ConstraintLayout>(R.id.include_textinputlayout_acount)

        emailInput = view.findViewById(R.id.edit_email)
        emailLayout = view.findViewById(R.id.edit_email_layout)
        passwordInput = view.findViewById(R.id.edit_mdp)
        passwordLayout = view.findViewById(R.id.edit_mdp_layout)
        connectButton = view.findViewById(R.id.button_connect)
        forgotPasswordButton = view.findViewById(R.id.button_forgot_pwd)
        loginButton = view.findViewById(R.id.button_login)
        appleSignInButton = view.findViewById(R.id.button_signin_apple_authentication)
        canalSignInButton = view.findViewById(R.id.button_signin_canal_authentication)
        googleSignInButton = view.findViewById(R.id.button_signin_google_authentication)
        connectSubtitle = view.findViewById(R.id.connect_subtitle)
        progressBar = view.findViewById(R.id.progress_signin)

        toolbar?.setNavigationOnClickListener(BackClickListener(this))

        val authViewModelFactory = AuthViewModelFactory(
            accountCoordinator = accountCoordinator,
            userAuthService = userAuthService,
            userInfoService = userInfoService,
            userSsoService = userSsoService,
            confManager = confManager,
            analytics = analytics,
            appLaunchInfoHelper = appLaunchInfoHelper,
            appVisibilityHelper = appVisibilityHelper,
            fragment = this,
        )

        // The provider is scoped to this fragment, so the same AuthViewModel and its firstRun flag
        // survive view recreation. The factory is used only when no instance exists yet.
        viewModel = ViewModelProvider(this, authViewModelFactory)[AuthViewModel::class.java]

        arguments?.let { args ->
            prefilledEmail = args.getString("email_user", null)
            parameters = args.getParcelable("parameters")
        }

        val prefilledEmail = this@SignInFragment.prefilledEmail

        if (prefilledEmail != null) {
            // Clearing firstRun makes the block below skip the initial FieldsUpdateEvent.
            viewModel?.firstRun = false

            emailInput?.setText(prefilledEmail)
            emailInput?.isEnabled = false
        }

        viewModel?.let {
            // The event's source is set only when the recent source is exactly "pass-festival", so
            // an event from this path carries either that value or whatever the event defaults to.
            if (it.firstRun) {
                val fieldsUpdateEvent = AccountEvent.FieldsUpdateEvent()
                val recentNavInfo = it.accountCoordinator.recentNavInfo

                if (recentNavInfo != null) {
                    val source: String? = recentNavInfo.source

                    if (source == "pass-festival") {
                        fieldsUpdateEvent.source = source
                    }
                }

                // postValue delivers the event on the main thread later, once the observer below
                // is registered and the view lifecycle is started.
                it.loginResult.postValue(fieldsUpdateEvent)
            }
        }

        viewModel?.loginResult?.observe(viewLifecycleOwner, RouteFunctionObserver { result: AccountEvent ->
            when (result) {
                is AccountEvent.ErrorEvent -> {
                    progressBar?.hide()
                    connectButton?.show()
                    constrainLoginBelowButton()
                    emailLayout?.isEnabled = true
                    passwordLayout?.isEnabled = true
                    val message = result.message
                    if (message != null && message.isNotBlank()) {
                        this@SignInFragment.view?.let { snackbarView ->
                            snackbar = Snackbar.make(
                                snackbarView,
                                message,
                                Snackbar.LENGTH_INDEFINITE,
                            )

                            (snackbar?.view?.findViewById<View>(fr.torralio.cmp.R.id.snackbar_text) as TextView).maxLines = 10
                            snackbar?.setAction("OK", HeaderClickListener())
                            snackbar?.show()
                        }
                    } else {
                        emailLayout?.error = getString(R.string.account_error) + message
                    }
                }

                is AccountEvent.Refresh -> {
                    // Keeps the form locked and ends the login flow through the navigator.
                    progressBar?.show()
                    connectButton?.hide()
                    appNavigator.finishLoginFlow()
                }

                is AccountEvent.ConfirmRequest -> {
                    // The form stays locked in both cases, but only a confirmed request opens the
                    // next subscription step.
                    val openWebview = result.confirmed

                    progressBar?.show()
                    connectButton?.hide()

                    if (openWebview) {
                        appNavigator.openSubscribeNextStep()
                    }
                }

                is AccountEvent.NavigateBackEvent -> {
                    // validateAndSubmit posts this event just before authenticating, so it works
                    // as the "request in progress" signal.
                    showFormIdle()
                }

                is AccountEvent.FieldsUpdateEvent -> {
                    // With "pass-festival" the pass subtitle is shown, and with a null source the
                    // default subtitle is shown. Any other non-null source leaves the subtitle
                    // unchanged, because the let block yields Unit and the elvis branch is
                    // skipped.
                    result.source?.let {
                        if (it == "pass-festival") {
                            connectSubtitle?.setText(R.string.pass_connexion_subtitle)
                        }
                    } ?: connectSubtitle?.setText(R.string.account_connexion_subtitle)

                    // Fills both fields from the event, overwriting anything already typed.
                    emailInput?.setText(result.email)
                    passwordInput?.setText(result.password)
                }

                else -> Unit
            }
        })

        viewModel?.loginState?.observe(viewLifecycleOwner, RouteFunctionObserver { state: LoginState ->
            when (state) {
                is LoginState.LoginError -> {
                    // Mirrors the ErrorEvent branch, except that the error's user message always
                    // goes to a snackbar and never to the field error.
                    progressBar?.hide()
                    connectButton?.show()
                    constrainLoginBelowButton()
                    emailLayout?.isEnabled = true
                    passwordLayout?.isEnabled = true
                    this@SignInFragment.view?.let {
                        snackbar = Snackbar.make(
                            it,
                            state.error.getUserMessage(),
                            Snackbar.LENGTH_INDEFINITE,
                        )
                        (snackbar?.view?.findViewById<View>(fr.torralio.cmp.R.id.snackbar_text) as TextView).maxLines = 10
                        snackbar?.setAction("OK", HeaderClickListener())
                        snackbar?.show()
                    }
                }

                is LoginState.LoginLoading -> {
                    // Same locked state as NavigateBackEvent.
                    showFormIdle()
                }

                is LoginState.LoginResult<*> -> {
                    // Handled like AccountEvent.Refresh.
                    progressBar?.show()
                    connectButton?.hide()
                    appNavigator.finishLoginFlow()
                }

                is LoginState.LoginSuccess -> {
                    // Leaves the form state as it is and passes the user info on with SIGN_IN as
                    // the origin.
                    appNavigator.showGoogleSignIn(state.userInfo, ContentType.SIGN_IN)
                }
            }
        })

        // Each provider button's visibility follows its own boolean stream. All three work the
        // same way.
        viewModel?.appleSigninEnabled?.observe(viewLifecycleOwner, RouteFunctionObserver { isEnabled: Boolean ->
            if (isEnabled) {
                appleSignInButton?.show()
            } else {
                appleSignInButton?.hide()
            }
        })

        viewModel?.googleSigninEnabled?.observe(viewLifecycleOwner, RouteFunctionObserver { isEnabled: Boolean ->
            if (isEnabled) {
                googleSignInButton?.show()
            } else {
                googleSignInButton?.hide()
            }
        })

        viewModel?.canalEnabled?.observe(viewLifecycleOwner, RouteFunctionObserver { isEnabled: Boolean ->
            if (isEnabled) {
                canalSignInButton?.show()
            } else {
                canalSignInButton?.hide()
            }
        })

        accountTitle?.setText(R.string.account_sign_in_title)

        connectButton?.setOnClickListener(SettingsClickListener(this, 2))

        forgotPasswordButton?.setOnClickListener(SnackbarDismissClickListener(this, 2))

        loginButton?.let { loginButton ->
            val sb = SpannableStringBuilder()
            // The label is built as first + " " + second, with only the second part underlined.
            // For example, if first has 10 characters, the span covers 11 to 11 + second.length,
            // skipping the joining space.
            val first = resources.getString(R.string.account_connexion_not_subscriber)
            val second = resources.getString(R.string.account_connexion_not_subscriber_create_account)

            sb.append(first)
            sb.append(" ")
            sb.append(second)

            sb.setSpan(
                UnderlineSpan(),
                first.length + 1,
                first.length + 1 + second.length,
                0,
            )

            loginButton.text = sb
        }

        loginButton?.setOnClickListener(CreateAccountClickListener(this))

        // Pressing Done on the password keyboard submits the form. Returning true consumes that
        // action, and any other action falls through to default handling.
        passwordInput?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    validateAndSubmit()
                    true
                }

                else -> false
            }
        }

        emailInput?.textClear()
        passwordInput?.let { input ->
            input.setOnTouchListener(PasswordToggleListener(input))
        }

        // This is the same view as parentLayout above. It is looked up only now, after the
        // observers are registered.
        signInLayout = view.findViewById(R.id.inc_signin)

        googleSignInButton?.setOnClickListener(ClickDispatcher(this, 0))

        appleSignInButton?.setOnClickListener(InspectorAndSignInClickListener(this, 3))

        canalSignInButton?.setOnClickListener(es(this, 1))

        // The remaining steps act only when parameters were passed. Each early return ends
        // onViewCreated, which is safe here because nothing follows.
        val params = this.parameters ?: return

        // A Google parameter set with an intent starts sign-in immediately, using
        // LoginMethod.LOGIN.
        if (params is Parameters.GoogleParameters) {
            val intent = params.intent ?: return
            viewModel?.signIn(intent, LoginMethod.LOGIN)
        }

        if (params is Parameters.SsoParameters) {
            val ssoParams = params.params ?: return
            // SSO parameters are passed to the host rather than handled here.
            mainNavigator.handleCanalLogin(ssoParams)
        }
    }

    // Fields

    fun validateAndSubmit() {
        // Both fields are checked before deciding, so a blank email and a blank password show both
        // errors. A blank password returns immediately. A blank email with a password filled in
        // shows the email error and submits nothing. A field whose text is null counts as not
        // blank.
        var emailMissing = false

        if (emailInput?.text?.isBlank() == true) {
            emailLayout?.error = getString(R.string.account_connexion_no_email)

            emailMissing = true
        }

        if (passwordInput?.text?.isBlank() == true) {
            passwordLayout?.error = getString(R.string.account_connexion_no_password)

            return
        }

        if (!emailMissing) {
            // Both values are trimmed, so surrounding spaces never reach authentication.
            val email = emailInput?.text?.trim().toString()
            val password = passwordInput?.text?.trim().toString()

            // Dismisses any earlier error snackbar so it doesn't sit over the new attempt.
            snackbar?.dismiss()
            context?.let { context ->
                hideKeyboard(context, emailInput)
                hideKeyboard(context, passwordInput)
            }
            viewModel?.let { viewModel ->
                viewModel.loginResult.postValue(AccountEvent.NavigateBackEvent)

                // Running in viewModelScope cancels the call if the view model is cleared.
                // ioContext keeps the network work off the main thread.
                viewModel.viewModelScope.launch(viewModel.ioContext) {
                    authenticateCoroutine(
                        viewModel,
                        email,
                        password,
                    )
                }
            }
        }
    }

    /**
     * The reverse of the re-anchoring in showFormIdle. It places the login link 20dp below the
     * connect button and does nothing if either view is missing.
     */
    fun constrainLoginBelowButton() {
        loginButton?.id?.let { loginButtonId ->
            connectButton?.id?.let { connectButtonId ->
                val set = ConstraintSet()
                set.clone(signInLayout)
                set.connect(loginButtonId, ConstraintSet.TOP, connectButtonId, ConstraintSet.BOTTOM, CommonUtils.dpToPx(20))
                set.applyTo(signInLayout)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
