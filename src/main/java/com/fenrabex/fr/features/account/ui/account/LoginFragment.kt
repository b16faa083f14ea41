/*
 * Runs the sign-in screen: it reads an email and password, validates them locally, and pushes the
 * result as states into the view model's LiveData. One observer then renders each state as field
 * errors, a loading layout, a server-error snackbar or a hand-off to navigation. Navigation is
 * delegated to the host, which must implement LoginFragmentNavigator. The view model must exist
 * before the observers are registered in onViewCreated. incSignin must be assigned before a
 * CreateAccountEvent or LoadingState is rendered; LiveData only delivers to a view-lifecycle
 * observer once that lifecycle is started, which comes after onViewCreated returns.
 */
package com.fenrabex.fr.features.account.ui.account

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fenrabex.fr.R
import com.fenrabex.fr.core.platform.BaseFragment
import com.fenrabex.fr.widget.TextInputLayoutDrawableError
import app.utils.CommonUtils
import extensions.hide
import extensions.show
import analytics2.AnalyticsParams
import analytics2.ActionEvent
import analytics2.DisplayEvent
import dagger.android.support.AndroidSupportInjection as AppInjector
import com.fenrabex.fr.features.account.presentation.account.EmailNotVerifiedState
import com.fenrabex.fr.features.account.presentation.account.FillFormState
import com.fenrabex.fr.features.account.presentation.account.CreateAccountEvent
import com.fenrabex.fr.features.account.presentation.account.CreateAccountErrorType
import com.fenrabex.fr.features.account.presentation.account.LoadingState
import com.fenrabex.fr.features.account.presentation.account.SubscriberState
import com.fenrabex.fr.features.account.presentation.account.SubscribeFinalState
import extensions.KeyboardUtils.hideKeyboard
import com.fenrabex.fr.features.account.presentation.account.login.LoginViewModel
import com.fenrabex.fr.features.account.presentation.account.login.LoginViewModelFactory
import com.fenrabex.fr.features.account.domain.login.LoginRequest
import com.fenrabex.fr.features.account.ui.common.EditorActionListener
import ui.textinput.PasswordToggleListener
import ui.textinput.TextClearListener
import unnamed.ViewModelCallback
import javax.inject.Inject

class LoginFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_signin

    /**
     * Set in onAttach from the host context; every navigation call goes through it with a safe
     * call, so a null navigator makes that navigation do nothing.
     */
    var navigator: LoginFragmentNavigator? = null

    @Inject
    lateinit var viewModelFactory: LoginViewModelFactory

    /**
     * Created in onViewCreated; code that runs earlier, or when it is null, skips its work through
     * safe calls.
     */
    var viewModel: LoginViewModel? = null
    /**
     * Read from the arguments under ARG_EMAIL; when present it locks the email field to this
     * value.
     */
    var prefilledEmail: String? = null
    /**
     * Keeps the last server-error snackbar so attemptLogin can dismiss it before a new try.
     */
    var snackbar: Snackbar? = null

    /**
     * Root that the ConstraintSet changes clone and apply to; assigned at the end of
     * onViewCreated.
     */
    lateinit var incSignin: ConstraintLayout



    override fun onAttach(context: Context) {
        // Injection runs first so viewModelFactory is set before onViewCreated builds the view
        // model from it.
        AppInjector.inject(this)
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here, at attach time, with a
            // message naming the activity instead of a bare cast error.
            navigator = context as LoginFragmentNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity?.toString()} must implement LoginFragmentNavigator")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so each return to this screen counts as a new display.
        viewModel?.analytics?.trackEvent(DisplayEvent("account_connexion", AnalyticsParams()), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // On back, a connected session is logged out before the host is told, so leaving the
        // screen never keeps a session open; the view model is read at click time, after it has
        // been created below.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            viewModel?.run {
                if (sessionHolder.isConnected()) {
                    sessionHolder.logout()
                }
            }

            navigator?.onBackClicked()
        }

        // Scoped to this fragment, so the same view model and its state are reused while the
        // fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)

        arguments?.run {
            prefilledEmail = getString(ARG_EMAIL, null)
        }

        if (null != prefilledEmail) {
            // Clearing fromPrefill makes the block below skip, so the injected email is not
            // overwritten by a fresh FillFormState.
            viewModel?.fromPrefill = false
            requireView().findViewById<TextInputEditText>(R.id.edit_email).setText(prefilledEmail)
            requireView().findViewById<EditText>(R.id.edit_email).isEnabled = false // user cannot edit email
        }

        // For prefill set view state to specific values
        viewModel?.let { viewModel->
            if (viewModel.fromPrefill) {
                viewModel.run {
                    // A fresh form state replaces whatever the view model held, so stale errors or
                    // loading are not replayed on entry.
                    val setViewStateTo = FillFormState()

                    val accountConfiguration = entryPoint.current
                    when (accountConfiguration) {

                        is EmailNotVerifiedState -> {
                            // Only an EmailNotVerifiedState whose origin is exactly
                            // "pass-festival" carries its origin over; any other entry point
                            // leaves the form state's default origin.
                            val purchases: String? = accountConfiguration.origin
                            when (purchases) {
                                "pass-festival" -> {
                                    setViewStateTo.origin = purchases
                                }
                            }
                        }
                    }

                    // Set before the observer is registered; the observer receives it as its first
                    // value once the view is started.
                    state.setValue(setViewStateTo)
                }
            }
        }

        viewModel?.run {
            // The dispatcher is bound to the same LiveData the observer reads, with the view model
            // as its listener.
            eventDispatcher.bind(state)
            eventDispatcher.listener = this
        }

        viewModel?.run {
            // Tied to viewLifecycleOwner, so the observer is removed with the view and its
            // requireView calls only run while a view exists.
            state?.observe(viewLifecycleOwner, Observer { state ->
                when (state) {

                    is CreateAccountEvent -> {
                        // Undoes LoadingState: the connect button returns and button_login is
                        // re-anchored 20dp below it instead of below the progress bar.
                        requireView().findViewById<ProgressBar>(R.id.progress_signin).hide()
                        requireView().findViewById<Button>(R.id.button_connect).show()

                        val set = ConstraintSet()
                        set.clone(incSignin)
                        set.connect(requireView().findViewById<TextView>(R.id.button_login).id, ConstraintSet.TOP, requireView().findViewById<Button>(R.id.button_connect).id, ConstraintSet.BOTTOM, CommonUtils.dpToPx(20))
                        set.applyTo(incSignin)

                        // Inputs disabled during loading become editable again for any error or
                        // success event.
                        requireView().findViewById<TextInputLayout>(R.id.edit_email_layout).isEnabled = true
                        requireView().findViewById<TextInputLayout>(R.id.edit_mdp_layout).isEnabled = true

                        // Each event carries one error type and touches only one field, so
                        // attemptLogin sends separate events for email and password and both
                        // fields end up updated.
                        when (state.errorType) {
                            CreateAccountErrorType.EMPTY_EMAIL -> {
                                requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).error = getString(R.string.account_connexion_no_email)
                            }

                            CreateAccountErrorType.MATCHER_ERROR_EMAIL -> {
                                requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).error = getString(R.string.account_connexion_invalid_email)
                            }

                            CreateAccountErrorType.OK_EMAIL -> {
                                requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).error = null
                            }

                            CreateAccountErrorType.OK_PASSWORD -> {
                                requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout).error = null
                            }

                            CreateAccountErrorType.EMPTY_PASSWORD -> {
                                requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout).error = getString(R.string.account_connexion_no_password)
                            }

                            CreateAccountErrorType.SERVER_ERROR -> {
                                view?.run {

                                    // With errorMessage "Bad credentials" and errorCode 401 the
                                    // text becomes "Bad credentials \n\n Code: [A: 401]"; with no
                                    // message the snackbar is shown empty.
                                    val snackbarMessage = if (null != state.errorMessage) {
                                        val errorMsg: String = state.errorMessage
                                        "$errorMsg \n\n Code: [A: ${state.errorCode}]"
                                    }
                                    else ""

                                    // Indefinite length keeps the error on screen until OK is
                                    // tapped or the next attemptLogin dismisses it.
                                    snackbar = Snackbar.make(this, snackbarMessage, Snackbar.LENGTH_INDEFINITE)
                                    (snackbar!!.view?.findViewById<View>(R.id.snackbar_text) as TextView).maxLines = 10
                                    snackbar!!.setAction("OK") {
                                    }
                                    snackbar!!.show()
                                }
                            }
                            else -> requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).error = getString(R.string.account_error) + state.errorMessage
                        }
                    }


                    is SubscriberState -> {
                        // Keeps the spinner showing while the host takes over after a successful
                        // login.
                        showProgress()
                        navigator?.onLoginSuccess()
                    }

                    is SubscribeFinalState -> {
                        val isSuccess = state.success
                        // The spinner is shown whatever the outcome; only a successful final step
                        // moves on.
                        showProgress()

                        if (isSuccess) {
                            navigator?.onClickLoginSubscribeFinalStep()
                        }
                    }

                    is LoadingState -> {
                        // Mirror of the CreateAccountEvent layout: the spinner replaces the button
                        // and button_login is anchored 20dp below the spinner.
                        requireView().findViewById<ProgressBar>(R.id.progress_signin).show()
                        requireView().findViewById<Button>(R.id.button_connect).hide()

                        val set = ConstraintSet()
                        set.clone(incSignin)
                        set.connect(requireView().findViewById<TextView>(R.id.button_login).id, ConstraintSet.TOP, requireView().findViewById<ProgressBar>(R.id.progress_signin).id, ConstraintSet.BOTTOM, CommonUtils.dpToPx(20))
                        set.applyTo(incSignin)

                        // Inputs are locked so the submitted values cannot change during the
                        // request.
                        requireView().findViewById<TextInputLayout>(R.id.edit_email_layout).isEnabled = false
                        requireView().findViewById<TextInputLayout>(R.id.edit_mdp_layout).isEnabled = false

                        // Clears any earlier field errors while the request is running.
                        requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout).error = ""
                        requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).error = ""
                    }

                    is FillFormState -> {
                        // "pass-festival" and null pick a subtitle; any other origin leaves the
                        // current subtitle unchanged.
                        when (state.origin) {
                            "pass-festival" -> {
                                requireView().findViewById<TextView>(R.id.connect_subtitle).setText(R.string.pass_connexion_subtitle)
                            }
                            null -> {
                                requireView().findViewById<TextView>(R.id.connect_subtitle).setText(R.string.account_connexion_subtitle)
                            }
                        }

                        // Rendering a FillFormState overwrites whatever the user has typed with
                        // the state's values.
                        requireView().findViewById<TextInputEditText>(R.id.edit_email).setText(state.email)

                        requireView().findViewById<TextInputEditText>(R.id.edit_mdp).setText(state.password)
                    }
                }
            })
        }

        viewModel?.run {
            // Shows or hides the final-step panel whenever the view model changes the flag.
            finalStepVisible?.observe(viewLifecycleOwner, Observer { visible ->
                if (visible) requireView().findViewById<ConstraintLayout>(R.id.view_final_step).show() else requireView().findViewById<ConstraintLayout>(R.id.view_final_step).hide()
            })
        }

        requireView().findViewById<Button>(R.id.button_connect).setOnClickListener {
            // Login is attempted first; the action event is tracked on every tap, whether or not
            // validation passes.
            attemptLogin()

            viewModel?.analytics?.trackEvent(ActionEvent("account_connexion", AnalyticsParams()), null)
        }


        requireView().findViewById<TextView>(R.id.button_forgot_pwd).setOnClickListener {
            navigator?.onClickForgotPassword()
        }

        requireView().findViewById<TextView>(R.id.button_login).run {
            // Builds "<before> <after>" and underlines only the second part.
            val partBefore = resources.getString(R.string.account_connexion_not_subscriber)
            val partAfter = resources.getString(R.string.account_connexion_not_subscriber_create_account)

            val spannable = SpannableStringBuilder()
            spannable.append(partBefore)
            spannable.append(" ")
            spannable.append(partAfter)

               // For a 16-character partBefore, the span runs from 17 to 17 plus partAfter's
               // length, skipping the joining space at index 16.
               spannable.setSpan(
                    UnderlineSpan(),
                   partBefore.run { length } + 1,
                   partBefore.run { length } + 1 + partAfter.run { length },
                   0
                )

            text = spannable
        }

        requireView().findViewById<TextView>(R.id.button_login).setOnClickListener(LoginFragmentInitUiClosure3(this))

        // Lets the keyboard action on the password field act through the shared listener.
        requireView().findViewById<TextInputEditText>(R.id.edit_mdp).setOnEditorActionListener(EditorActionListener(this))

        // The email field gets a clearing touch handler and the password field a visibility-toggle
        // handler.
        requireView().findViewById<TextInputEditText>(R.id.edit_email).run { setOnTouchListener(TextClearListener(this)) }
        requireView().findViewById<TextInputEditText>(R.id.edit_mdp).run { setOnTouchListener(PasswordToggleListener(this)) }

        // Assigned last, yet still before any observer callback that needs it can run.
        incSignin = view.findViewById(R.id.inc_signin)

        requireView().findViewById<Button>(R.id.sso_button).setOnClickListener(LoginFragmentInitUiClosure5(this))

        requireView().findViewById<TextView>(R.id.sso_link).setOnClickListener(LoginFragmentInitUiClosure6(this))

    }

    /**
     * isSubmitting starts true and each failed check clears it, so the request is sent only when
     * both checks pass. Example: a valid email with a blank password sends OK_EMAIL, then
     * EMPTY_PASSWORD, leaves isSubmitting false and sends no request.
     */
    fun attemptLogin() {

        val email = requireView().findViewById<TextInputEditText>(R.id.edit_email).text.toString()
        val password = requireView().findViewById<TextInputEditText>(R.id.edit_mdp).text.toString()

        // Dismiss notification bar if present
        snackbar?.dismiss()

        // Keyboard hiding runs only while the fragment has a context.
        context?.run {
            hideKeyboard(requireView().findViewById<TextInputEditText>(R.id.edit_email))
            hideKeyboard(requireView().findViewById<TextInputEditText>(R.id.edit_mdp))
        }

        viewModel?.run {

            isSubmitting = true

            if (accountValidator.isEmailValid(email)) {
                state.setValue(CreateAccountEvent(CreateAccountErrorType.OK_EMAIL))
            } else {

                isSubmitting = false
                // A non-blank email that fails validation gets the format error; a blank one gets
                // the empty-email error.
                if (email.isNotBlank()) {
                    // Matcher error
                    state.setValue(CreateAccountEvent(CreateAccountErrorType.MATCHER_ERROR_EMAIL))
                } else {
                    // No email
                    state.setValue(CreateAccountEvent(CreateAccountErrorType.EMPTY_EMAIL))
                }
            }


            if (password.isNotBlank()) {
                state.setValue(CreateAccountEvent(CreateAccountErrorType.OK_PASSWORD))

            } else {
                isSubmitting = false
                state.setValue(CreateAccountEvent(CreateAccountErrorType.EMPTY_PASSWORD))

            }

            // The typed values are stored on the view model even when validation fails.
            this.email = email
            this.password = password

            if (isSubmitting) {
                // LoadingState is pushed before the request starts, so the form is locked while
                // the request runs; its result reaches the screen through the view model.
                state.setValue(LoadingState)
                loginUseCase.execute(LoginRequest(email = email, password = password), ViewModelCallback(1, this))
            }
        }
    }

    /**
     * Used by the success states to keep the spinner in place of the connect button.
     */
    fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress_signin)?.show()
        requireView().findViewById<Button>(R.id.button_connect)?.hide()
    }

    companion object {
        /**
         * Key under which a caller passes the email to lock into the form.
         */
        private const val ARG_EMAIL = "email_user"

        const val initialMode = 0
    }

    /**
     * The host activity must implement this, as onAttach enforces. This class calls onBackClicked,
     * onClickForgotPassword, onLoginSuccess and onClickLoginSubscribeFinalStep directly.
     */
    interface LoginFragmentNavigator {


         fun onLoginSuccess()


        fun onClickSkipLogin()
        fun onClickCreateAccount()
        fun onBackClicked()
        fun onClickForgotPassword()
        fun onClickNotRegistered()
        fun onClickLoginSubscribeFinalStep()
    }
}
