/*
 * Runs the account-creation screen. onViewCreated binds the views, builds a CreateAccountViewModel
 * from the injected services, and wires the form, the social sign-in buttons and the toolbar to
 * it. Email, password and an error passed in the arguments can refill the form and show that
 * error, either under the email field or in a snackbar. LiveData observers tied to the view
 * lifecycle then drive the UI: loginState switches between progress, error and navigation, and two
 * Boolean streams show or hide the Apple and Google buttons. Injection in onAttach must run before
 * onViewCreated reads the injected services.
 */
package account.signin

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import dagger.android.support.AndroidSupportInjection
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.pspdfkit.internal.ft
import com.pspdfkit.internal.qr
import com.fenrabex.fr.R
import com.fenrabex.fr.features.account.presentation.account.signin.Parameters
import com.fenrabex.fr.features.account.presentation.account.signin.SignInWithButton
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.widget.TextInputLayoutDrawableError

import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.visibility.AppVisibilityHelper

import app.source.PtvItems
import app.base.LayoutFragment
import app.deeplink.AppNavigator
import app.utils.CommonUtils
import app.account.AccountCoordinator
import app.account.AccountEvent
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.auth.UserSsoService
import app.navigation2.RouteController
import extensions.KeyboardUtils
import launch.AppLaunchInfoHelper
import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import keyvalue.KeyValue
import login.GoogleSignInConfig
import login.LoginMethod
import login.LoginState
import account.CreateAccountViewModel
import account.CreateAccountViewModelFactory
import extensions.empty
import ui.handler.OnClickDispatcher
import ui.textinput.PasswordToggleListener
import ui.textinput.textClear

import javax.inject.Inject

/**
 * Serves as a content provider whose navigation key comes from setNavigationInfo or from the
 * navigation arguments, falling back to PtvItems.PTV_ITEMS as the default.
 */
class SignUpFragment : LayoutFragment(), ContentProvider, ContentSectionHolder {
  @Inject
  lateinit var appNavigator: AppNavigator

  @Inject
  lateinit var confManager: ConfManager<Conf>

  @Inject
  lateinit var analytics: Analytics

  @Inject
  lateinit var signUpRepository: GoogleSignInConfig

  @Inject
  lateinit var userAuthService: UserAuthService

  @Inject
  lateinit var userInfoService: UserInfoService

  @Inject
  lateinit var accountCoordinator: AccountCoordinator

  @Inject
  lateinit var userSsoService: UserSsoService

  @Inject
  lateinit var appLaunchInfoHelper: AppLaunchInfoHelper

  @Inject
  lateinit var appVisibilityHelper: AppVisibilityHelper

  @Inject
  lateinit var navigationHelper: RouteController
  /**
   * Holds the most recent error snackbar. Each new error reassigns it, so only the latest one is
   * referenced.
   */
  var snackbar: Snackbar? = null
  /**
   * Stays null until onViewCreated creates it, so submitForm does nothing when called before the
   * view exists.
   */
  internal var viewModel: CreateAccountViewModel? = null

  /**
   * Error received.
   */
  var errorType: AccountEvent.ErrorType? = null

  /**
   * Error code received.
   */
  var errorCode: String? = null

  /**
   * Error message received.
   */
  var errorMessage: String? = null
  /**
   * These view references are null until onViewCreated looks them up, which is why every use below
   * is null-checked.
   */
  var toolbar: MaterialToolbar? = null
  var titleView: TextView? = null
  var emailInput: TextInputEditText? = null
  var emailLayout: TextInputLayoutDrawableError? = null
  var passwordInput: TextInputEditText? = null
  var passwordLayout: TextInputLayoutDrawableError? = null
  var alreadyRegisteredView: TextView? = null
  var connectButton: Button? = null
  var appleSignInButton: SignInWithButton? = null
  var googleSignInButton: SignInWithButton? = null
  var confidentialityText: TextView? = null
  var progressBar: ProgressBar? = null
  var newsCheckBox: MaterialCheckBox? = null
  var partnersCheckBox: MaterialCheckBox? = null
  var createAccountStepView: TextView? = null

  /**
   * Google parameters passed through the arguments.
   */
  var googleParameters: Parameters.GoogleParameters? = null

  /**
   * **********************************
   * Override LayoutFragment
   * ***********************************
   */
  /**
   * For content reference
   */
  private var keyValue: KeyValue? = null

  /**
   * Email and password passed through the arguments.
   */
  var email: String = String.empty()
  var password: String = String.empty()

  /**
   * Returns keyValue. It is null until setNavigationInfo runs or onStart resolves a destination
   * from the arguments.
   */
  override val navigationInfo: KeyValue?
    get() = keyValue

  override fun getLayoutResId(): Int {
    return R.layout.fragment_signup
  }

  /**
   * Validates the form, hides the keyboard and creates the account.
   */
  fun submitForm() {
    // Both values are trimmed and are null when the field is not bound; a null field skips its
    // blank check.
    val email = emailInput?.text?.trim()
    val password = passwordInput?.text?.trim()
    var error = false
    if (email != null && email.isBlank()) {
      emailLayout?.error = getString(R.string.account_connexion_no_email)
      error = true
    }
    // Submission needs a non-blank password and no email error. For example, email "  " with
    // password "x" sets error, so the else-if is skipped; email "a@b" with password " " shows only
    // the password error. Either way nothing is submitted.
    if (password != null && password.isBlank()) {
      passwordLayout?.error = getString(R.string.account_connexion_no_password)
    } else if (!error) { // form seems correct
      // A missing or unchecked box counts as false.
      val emailOptIn = newsCheckBox?.isChecked == true
      val ssoLogin = partnersCheckBox?.isChecked == true
      val parent = context
      if (parent != null) {
        // Hides the soft keyboard for both fields before the request starts.
        val emailImm = parent.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        emailImm?.hideSoftInputFromWindow(emailInput?.windowToken, 0)
        val passwordImm = parent.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        passwordImm?.hideSoftInputFromWindow(passwordInput?.windowToken, 0)
      }
      if (viewModel != null) {
        // Sends the trimmed text as plain strings, with PtvItems.PTV_ITEMS as the last argument.
        viewModel!!.createAccount(
          email.toString(),
          password.toString(),
          emailOptIn,
          ssoLogin, PtvItems.PTV_ITEMS
        )
      }
    }
  }

  /**
   * This value can be overwritten later by onStart when the arguments resolve to a destination.
   */
  override fun setNavigationInfo(navigationInfo: KeyValue?) {
    this.keyValue = navigationInfo
  }

  /**
   * **********************************
   * Lifecycle callbacks
   * ***********************************
   */
  override fun onAttach(context: Context) {
    // Injecting before super.onAttach makes sure every @Inject field is set before any later
    // lifecycle callback uses it.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onStart() {
    super.onStart()
    // The same key is rewritten below, so a later onStart reads the reduced NavigationInfo instead
    // of the original one.
    val navInfo = arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")
    if (navInfo != null) {
      // Resolve the key value from the navigation info
      val navigationKeyValue = CommonUtils.toDestination(navInfo)
      if (navigationKeyValue != null) {
        // keyValue is only replaced when the conversion produces a destination; otherwise the
        // earlier value stays.
        keyValue = navigationKeyValue
      }

      // For back navigation, keep only a copy of the deeplink info in the arguments
      if (arguments != null) {
        val deeplinkInfo = navInfo.deeplinkInfo
        // Keeps only the deeplink info with its opening mode stripped, and passes null for the
        // other two constructor arguments.
        arguments!!.putParcelable(
          "lmd_navigation_controller_arg_navigation_info",
          NavigationInfo(
            if (deeplinkInfo != null) DeeplinkInfo.copyWithoutOpeningMode(deeplinkInfo) else null,
            null,
            null
          )
        )
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    toolbar = view.findViewById(R.id.toolbar)
    titleView = view.findViewById(R.id.account_title)
    val layout = view.findViewById<ConstraintLayout>(R.id.include_textinputlayout_acount)
    emailInput = view.findViewById(R.id.edit_email)
    emailLayout = view.findViewById(R.id.edit_email_layout)
    passwordInput = view.findViewById(R.id.edit_mdp)
    passwordLayout = view.findViewById(R.id.edit_mdp_layout)
    alreadyRegisteredView = view.findViewById(R.id.button_already_registered)
    connectButton = view.findViewById(R.id.button_connect)
    appleSignInButton = view.findViewById(R.id.button_signin_apple_authentication)
    googleSignInButton = view.findViewById(R.id.button_signin_google_authentication)
    confidentialityText = view.findViewById(R.id.footer_text_confidentiality)
    progressBar = view.findViewById(R.id.progress_signin)
    newsCheckBox = view.findViewById(R.id.sign_up_ask_news)
    partnersCheckBox = view.findViewById(R.id.sign_up_ask_partners)
    createAccountStepView = view.findViewById(R.id.step_create_account_1)
    toolbar?.setNavigationOnClickListener(com.batch.android.k.g_2(this, 4))
    val viewModelFactory = CreateAccountViewModelFactory(
      this.userAuthService,
      this.userInfoService,
      this.accountCoordinator,
      userSsoService,
      this.confManager,
      this.analytics,
      appLaunchInfoHelper,
      appVisibilityHelper,
      this
    )
    // The provider is scoped to this fragment, so the factory is only used when no
    // CreateAccountViewModel exists yet for it.
    viewModel = ViewModelProvider(this, viewModelFactory)
      .get(
        CreateAccountViewModel::class.java
      )

    // Restore the form and the error passed through the arguments
    if (arguments != null) {
      // Missing keys fall back to an empty string, so email and password never become null here.
      email = arguments!!.getString("create_account_email", "")
      password = arguments!!.getString("create_account_password", "")
      errorType = arguments!!.getSerializable("create_account_errortype") as AccountEvent.ErrorType?
      errorCode = arguments!!.getString("create_account_code", "")
      errorMessage = arguments!!.getString("create_account_message", "")
      googleParameters = arguments!!.getParcelable("parameters")
      // The form is restored only when both email and password are non-blank. Setting
      // isInitialized to false also stops the FieldsUpdateEvent post further down from running for
      // this view.
      if (!email.isBlank() && !password.isBlank()) {
        viewModel?.isInitialized = false
        if (createAccountStepView != null) KeyboardUtils.show(createAccountStepView!!)
        val type = errorType
        if (type != null) {
          val event = AccountEvent.ErrorEvent(
            type, errorCode, errorMessage
          )
          emailLayout?.isEnabled = true
          passwordLayout?.isEnabled = true
          emailInput?.setText(email)
          passwordInput?.setText(password)
          val error = event.message
          // A null or blank message sets the email field's error. Any other message is shown in an
          // indefinite snackbar that the user dismisses with its action.
          if (error.isNullOrBlank()) {
            emailLayout?.error = getString(R.string.account_error) + error
          } else {
            val rootView = this.view
            if (rootView != null) {
              snackbar = Snackbar.make(rootView, error, Snackbar.LENGTH_INDEFINITE)
              val textView = snackbar?.view?.findViewById<View>(fr.torralio.cmp.R.id.snackbar_text) as TextView
              textView.maxLines = 10 // show multiple line
              // The "OK" action uses ReadClickListener.
              snackbar?.setAction("OK", ReadClickListener())
              snackbar?.show()
            }
          }
        }
      }
    }

    // Check LoginState events
    viewModel?.loginState?.observe(viewLifecycleOwner, object : Observer<LoginState?> {
      override fun onChanged(loginState: LoginState?) {
        if (loginState is LoginState.LoginLoading) {
          // While loading, the progress bar is shown, the connect button is hidden, both fields
          // are disabled and their errors are cleared.
          showFormEnabled(this@SignUpFragment)
        } else if (loginState is LoginState.LoginResult<*>) {
          // A result hands off to resetForm, which keeps the progress state and moves to the next
          // creation step.
          resetForm(this@SignUpFragment)
        } else if (loginState is LoginState.LoginError) {
          // On error, the progress bar is hidden, the connect button is shown again, both fields
          // are re-enabled, and the error's user message is shown in an indefinite snackbar.
          val error = loginState.error
          if (progressBar != null) {
            KeyboardUtils.hide(progressBar!!)
          }
          if (connectButton != null) {
            KeyboardUtils.show(connectButton!!)
          }
          emailLayout?.isEnabled = true
          passwordLayout?.isEnabled = true
          val rootView = this@SignUpFragment.view
          if (rootView != null) {
            snackbar = Snackbar.make(rootView, error.getUserMessage(), Snackbar.LENGTH_INDEFINITE)
            val textView = snackbar?.view?.findViewById<View>(fr.torralio.cmp.R.id.snackbar_text) as TextView
            textView.maxLines = 10 // show multiple line
            snackbar?.setAction("OK", ReadClickListener())
            snackbar?.show()
          }
        } else if (loginState is LoginState.LoginSuccess) {
          // A successful login forwards the user info to the navigator's Google sign-in screen.
          appNavigator.showGoogleSignIn(loginState.userInfo, PtvItems.PTV_ITEMS)
        }
      }
    })

    // Show or hide the social sign-in buttons
    viewModel?.appleSigninEnabled?.observe(viewLifecycleOwner, object : Observer<Boolean> {
      // true shows the Apple button and false hides it; the Google observer below works the same
      // way.
      override fun onChanged(enabled: Boolean) {
        if (enabled) {
          if (appleSignInButton != null) {
            KeyboardUtils.show(appleSignInButton!!)
          }
        } else {
          if (appleSignInButton != null) {
            KeyboardUtils.hide(appleSignInButton!!)
          }
        }
      }
    }
    )
    viewModel?.googleSigninEnabled?.observe(viewLifecycleOwner, object : Observer<Boolean> {
      override fun onChanged(enabled: Boolean) {
        if (enabled) {
          if (googleSignInButton != null) {
            KeyboardUtils.show(googleSignInButton!!)
          }
        } else {
          if (googleSignInButton != null) {
            KeyboardUtils.hide(googleSignInButton!!)
          }
        }
      }
    }
    )
    googleSignInButton?.setOnClickListener(ft(this, 1))
    // The Apple button's click is routed through an OnClickDispatcher built with this fragment and
    // 1.
    appleSignInButton?.setOnClickListener(OnClickDispatcher(this, 1))

    // send event create page to state liveData
    if (viewModel != null && viewModel!!.isInitialized) viewModel!!._accountState.postValue(
      AccountEvent.FieldsUpdateEvent()
    )

    // AuthStateHandler receives the fragment and reacts to each accountState event through
    // AuthFunctionObserver.
    viewModel?.accountState?.observe(viewLifecycleOwner, AuthFunctionObserver(AuthStateHandler(this)))
    titleView?.setText(R.string.account_sign_up_title)
    connectButton?.setOnClickListener(com.batch.android.k.j_2(this, 2))
    // EditorActionListener gets this fragment so the keyboard action on the password field can act
    // on the form.
    passwordInput?.setOnEditorActionListener(EditorActionListener(this))
    connectButton?.text = getString(R.string.account_connexion_create_account)
    if (alreadyRegisteredView != null) {
      // Builds the text "<already registered> <connect>" and underlines and colours only the
      // connect part. For example, if the first string has 18 characters, both spans run from
      // index 19 to 19 plus the connect length, which leaves out the joining space at index 18.
      val builder = SpannableStringBuilder()
      val alreadyRegisteredText = resources.getString(R.string.account_connexion_already_registered)
      val connectText = resources.getString(R.string.account_connexion_already_registered_connect)
      builder.append(alreadyRegisteredText).append(" ")
      builder.append(connectText)
      val underlineSpan = UnderlineSpan()
      builder.setSpan(underlineSpan, alreadyRegisteredText.length + 1, alreadyRegisteredText.length + 1 + connectText.length, 0)
      val colorPrimary = ResourcesCompat.getColor(
        resources,
        R.color.red_fenrabex,
        null
      )
      val colorSpan = ForegroundColorSpan(colorPrimary)
      builder.setSpan(colorSpan, alreadyRegisteredText.length + 1, alreadyRegisteredText.length + 1 + connectText.length, 0)
      alreadyRegisteredView!!.text = builder
    }
    alreadyRegisteredView?.setOnClickListener(com.batch.android.k.l_2(this, 2))
    if (emailInput != null) {
      // The textClear extension is applied only to the email field.
      emailInput!!.textClear()
    }
    if (passwordInput != null) {
      // PasswordToggleListener handles touches on the password field.
      passwordInput!!.setOnTouchListener(PasswordToggleListener(passwordInput!!))
    }
    confidentialityText?.setOnClickListener(
      qr(
        this, 3
      )
    )
    // When Google parameters were passed in, sign-in starts straight away with
    // LoginMethod.SIGN_UP. A null intent returns early, which is harmless because this is the last
    // step.
    if (googleParameters != null) {
      val intent = googleParameters!!.intent ?: return
      viewModel?.signIn(intent, LoginMethod.SIGN_UP)
    }
  }

  /**
   * **********************************
   * Implementation content provider
   * ***********************************
   */
  override val defaultNavigationInfo: KeyValue
    get() = PtvItems.PTV_ITEMS

  companion object {
    const val DEFAULT_INDEX = 0

    /**
     * Puts the form into its busy state: the progress bar is shown, the connect button is hidden,
     * both layouts are disabled, and their error text is set to an empty string.
     */
    fun showFormEnabled(fragment: SignUpFragment) {
      if (fragment.progressBar != null) {
        KeyboardUtils.show(fragment.progressBar!!)
      }
      if (fragment.connectButton != null) {
        KeyboardUtils.hide(fragment.connectButton!!)
      }
      fragment.emailLayout?.isEnabled = false
      fragment.passwordLayout?.isEnabled = false
      fragment.passwordLayout?.error = ""
      fragment.emailLayout?.error = ""
    }

    /**
     * Shows the same busy state as showFormEnabled, then opens the next creation step.
     */
    fun resetForm(fragment: SignUpFragment) {
      if (fragment.progressBar != null) {
        KeyboardUtils.show(fragment.progressBar!!)
      }
      if (fragment.connectButton != null) {
        KeyboardUtils.hide(fragment.connectButton!!)
      }
      // The next step receives two empty strings and two false flags, not the form's email,
      // password or checkbox values.
      fragment.appNavigator.openCreateAccountNextStep(String.empty(), String.empty(), false, false)
    }
  }
}
