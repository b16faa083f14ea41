/*
 * Runs a sign-up form. It can be prefilled from fragment arguments with an earlier attempt's
 * credentials and error, and it redraws itself from the states posted to the view model's
 * stateLiveData. submitForm checks the email and password locally and posts one event per field.
 * When both pass, it posts LoadingState and then, depending on the session and connection state,
 * either runs the create-account command or reports a connection error. Leaving the screen is
 * handed to the host activity through CreateAccountFragmentNavigator. The snackbar field is
 * shared, so back, submit and the already-registered link can each dismiss the last error shown.
 */
package com.fenrabex.fr.features.account.ui.account

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.torralio.android.configuration.ConfManager
import com.fenrabex.fr.R
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import com.fenrabex.fr.core.platform.BaseFragment
import com.fenrabex.fr.widget.TextInputLayoutDrawableError

import javax.inject.Inject

import extensions.empty
import dagger.android.support.AndroidSupportInjection.inject
import ui.textinput.PasswordToggleListener
import ui.textinput.textClear
import fr.torralio.user.authentication.models.EmailOptInUserInfo as CreateAccountCommand
import modules.app.main.features.account.ui.state.ClearFieldsState
import modules.app.main.features.account.ui.state.ConnectErrorState
import modules.app.main.features.account.ui.state.CreateAccountErrorType
import modules.app.main.features.account.ui.state.CreateAccountEvent
import modules.app.main.features.account.ui.state.EmailNotVerifiedState
import modules.app.main.features.account.ui.state.FillFormState
import modules.app.main.features.account.ui.state.LoadingState
import modules.app.main.features.account.ui.state.NavigationState
import modules.app.main.features.account.ui.state.NetworkErrorState
import modules.app.main.features.account.ui.state.NotRegisteredState
import modules.app.main.features.account.ui.state.ServerErrorState
import modules.app.main.features.account.ui.state.SubscribeFinalState
import modules.app.main.features.account.ui.state.SubscriberState
import modules.app.main.features.account.ui.state.viewmodel.CreateAccountViewModel
import modules.app.main.features.account.ui.state.viewmodel.ViewModelFactory
import modules.app.main.utils.input.clearErrorOnTextChange
import extensions.toInvisible as invisible
import extensions.show as visible
import analytics2.Analytics
import analytics2.AnalyticsParams
import analytics2.ActionEvent
import analytics2.DisplayEvent
import webview.BrowserType as BrowserMode

/**
 * Fragment for the sign-up screen. Its injected fields are filled in onAttach, before
 * onViewCreated builds the view model from them.
 */
class CreateAccountFragment : BaseFragment() {

    /**
     * Must be injected before onViewCreated passes it to ViewModelProvider.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Read only when the confidentiality footer is tapped, to find the privacy policy URL.
     */
    @Inject
    lateinit var confManager: ConfManager<Conf>

    /**
     * Used directly only for the footer tap. Screen and submit events go through the view model's
     * own analytics instance.
     */
    @Inject
    lateinit var analytics: Analytics

    /**
     * The host activity cast in onAttach. Every call goes through ?., so nothing happens while it
     * is unset.
     */
    private var navigator: CreateAccountFragmentNavigator? = null
    /**
     * Holds the last OTHER_ERROR snackbar, so later clicks can dismiss it before acting.
     */
    private var snackbar: Snackbar? = null

    /**
     * Stays null until onViewCreated, so the ?.let blocks elsewhere skip their work before then.
     */
    private var viewModel: CreateAccountViewModel? = null

    /**
     * These five fields are copied from the arguments bundle in onViewCreated. They are used only
     * to prefill the form and show the incoming error.
     */
    private var email: String = String.empty()
    private var password: String = String.empty()
    private var errorType: CreateAccountErrorType? = null
    private var code: String? = null
    private var errorMessage: String? = null

    /**
     * Injection runs before super.onAttach, so the injected fields are set before anything else in
     * this fragment's lifecycle reads them.
     */
    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)

        // A host that does not implement the navigator fails here at attach time, not later at the
        // first click. The rethrown exception names the activity.
        try {
            navigator = context as CreateAccountFragmentNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement CreateAccountFragmentNavigator")
        }
    }

    override fun getLayoutId() = R.layout.fragment_signup

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen from another one tracks the display
        // again.
        viewModel?.let {
            it.analytics.trackEvent(DisplayEvent("account_creation", AnalyticsParams()), null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back logs out a session that is connected at that point, then clears any error snackbar
        // before handing navigation to the host.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            viewModel?.let {
                if (it.session.isConnected) {
                    it.session.manager.logout(null)
                }
            }

            dismissSnackbar()

            navigator?.onClickBack()
        }

        // Scoped to this fragment, so the same view model instance is returned after a
        // configuration change.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CreateAccountViewModel::class.java)

        // The keys must match those the caller puts in the bundle. A missing string key falls back
        // to the given default.
        arguments?.let {
            email = it.getString("create_account_email", "")
            password = it.getString("create_account_password", "")
            errorType = it.getSerializable("create_account_errortype") as CreateAccountErrorType?
            code = it.getString("create_account_code", "")
            errorMessage = it.getString("create_account_message", "")

            // The form counts as prefilled only when both credentials are present. Setting
            // shouldFillForm to false stops the FillFormState post further down.
            if (email.isNotBlank() && password.isNotBlank()) {

                viewModel?.shouldFillForm = false

                requireView().findViewById<TextView>(R.id.step_create_account_1).visible()

                // Without an error type, the credentials from the arguments are not written into
                // the text fields.
                errorType?.let { type ->

                    val messageCode = code
                    val messageError = errorMessage
                    val emailAddress = email
                    val pwd = password

                    requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).apply { isEnabled = true }
                    requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout).apply { isEnabled = true }

                    requireView().findViewById<TextInputEditText>(R.id.edit_email).setText(emailAddress)
                    requireView().findViewById<TextInputEditText>(R.id.edit_mdp).setText(pwd)

                    // OTHER_ERROR becomes an indefinite snackbar. For example, message "Failed"
                    // and code "42" give "Failed \n\n Code: [A:42]", and a null message gives an
                    // empty text. Any other type becomes an error on the email field, made of the
                    // account_error string followed by the message.
                    when (type) {
                        CreateAccountErrorType.OTHER_ERROR -> {
                            this@CreateAccountFragment.view?.let { v ->
                                snackbar = Snackbar.make(v, messageError?.let { "$messageError \n\n Code: [A:$messageCode]" } ?: "", Snackbar.LENGTH_INDEFINITE)
                                (snackbar?.view?.findViewById<View>(R.id.snackbar_text) as TextView).maxLines = 10
                                // The action body is empty; tapping OK only dismisses the
                                // indefinite snackbar.
                                snackbar?.setAction("OK") { }
                                snackbar?.show()
                            }
                        }
                        else -> requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).apply {
                            error = getString(R.string.account_error) + messageError
                        }
                    }
                }
            }
        }

        viewModel?.let {

            // Posts a FillFormState built with no arguments. The observer copies its values into
            // both fields and both checkboxes.
            if (it.shouldFillForm) {
                it.stateLiveData.setValue(FillFormState())
            }

            // LiveData delivers only the latest value when the observer becomes active. If both
            // posts happen, only NavigationState is rendered.
            if (it.session.isConnected) {
                it.stateLiveData.setValue(NavigationState)
            }
        }

        // Link Main Observable to StateLiveData
        viewModel?.let {
            it.mediator.apply {
                addSource(it.stateLiveData)
                owner = it
            }
        }

        // Bound to viewLifecycleOwner, so dispatch stops once the view is destroyed and
        // requireView() is not reached without a view. Dispatch also waits until that owner is
        // started, so a state posted above is rendered after the button label is set further down.
        viewModel?.stateLiveData?.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is CreateAccountEvent -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_signin).invisible()
                    requireView().findViewById<Button>(R.id.button_connect).apply { visible() }
                    requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).apply { isEnabled = true }
                    requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout).apply { isEnabled = true }

                    when (state.errorType) {
                        CreateAccountErrorType.EMPTY_EMAIL -> requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).apply {
                            error = getString(R.string.account_connexion_no_email)
                        }
                        CreateAccountErrorType.MATCHER_ERROR_EMAIL -> requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).apply {
                            error = getString(R.string.account_connexion_invalid_email)
                        }

                        CreateAccountErrorType.EMPTY_PASSWORD -> requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout).apply {
                            error = getString(R.string.account_connexion_no_password)
                        }

                        // An OK event clears only its own field's error. For example, a good email
                        // with a blank password leaves the email clear and the password flagged.
                        CreateAccountErrorType.OK_EMAIL -> {
                            requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).apply {
                                error = null
                            }
                        }

                        CreateAccountErrorType.OK_PASSWORD -> {
                            requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout).apply {
                                error = null
                            }
                        }

                        // Same snackbar as the arguments path in onViewCreated, built from the
                        // event's own message and code.
                        CreateAccountErrorType.OTHER_ERROR -> {
                            this@CreateAccountFragment.view?.let { v ->
                                snackbar = Snackbar.make(v, state.message?.let { "$it \n\n Code: [A:${state.code}]" }
                                        ?: "", Snackbar.LENGTH_INDEFINITE)
                                (snackbar?.view?.findViewById<View>(R.id.snackbar_text) as TextView).maxLines = 10
                                snackbar?.setAction("OK") { }
                                snackbar?.show()
                            }
                        }

                        else -> requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).apply {
                            error = getString(R.string.account_error) + state.message
                        }
                    }
                }

                // While loading, the button is hidden, both layouts are disabled so input cannot
                // change mid-request, and both error texts are replaced with an empty one.
                LoadingState -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_signin).visible()
                    requireView().findViewById<Button>(R.id.button_connect).apply { invisible() }
                    requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).apply { isEnabled = false }
                    requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout).apply { isEnabled = false }
                    requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout).apply {
                        error = ""

                    }
                    requireView().findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout).apply {
                        error = ""


                    }
                }

                is NotRegisteredState -> {
                    // The progress bar is left showing because the navigator moves on to the next
                    // step with these credentials and opt-ins.
                    val email = state.email
                    val password = state.password
                    val optinNews = state.optinNews
                    val optinPartners = state.optinPartners

                    requireView().findViewById<ProgressBar>(R.id.progress_signin).visible()
                    requireView().findViewById<Button>(R.id.button_connect).apply { invisible() }

                    navigator?.onClickNotRegisteredNextStep(email, password, optinNews, optinPartners)
                }

                is SubscriberState -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_signin).visible()
                    requireView().findViewById<Button>(R.id.button_connect).apply { invisible() }

                    // Subscribers go to the same navigator step, but with no credentials and both
                    // opt-ins false.
                    navigator?.onClickNotRegisteredNextStep(String.empty(), String.empty(), false, false)
                }

                NavigationState -> {
                    // Hides the step label that may have been shown for a prefilled form, and
                    // relabels the button for a subscriber without an account.
                    requireView().findViewById<TextView>(R.id.step_create_account_1).apply {
                        invisible()
                    }
                    requireView().findViewById<Button>(R.id.button_connect).apply {
                        this.text = getString(R.string.account_connexion_create_account_subscriber_without_account)
                    }
                }

                is SubscribeFinalState -> {
                    val subscriberWithoutAccount = state.subscriberWithoutAccount
                    // Only a true flag navigates. A state carrying false is ignored.
                    if (subscriberWithoutAccount) {
                        navigator?.onClickCreateAccountSubscribeFinalStep(subscriberWithoutAccount)
                    }
                }

                is ClearFieldsState -> {
                    // Clearing is left entirely to the mediator.
                    viewModel?.mediator?.onClearFields()
                }

                is FillFormState -> {
                    // Writes the state's values into the fields. This is how values kept on the
                    // view model reach a recreated view.
                    requireView().findViewById<TextInputEditText>(R.id.edit_email).setText(state.email)
                    requireView().findViewById<TextInputEditText>(R.id.edit_mdp).setText(state.password)
                    requireView().findViewById<AppCompatCheckBox>(R.id.sign_up_ask_news).isChecked = state.optinNews
                    requireView().findViewById<AppCompatCheckBox>(R.id.sign_up_ask_partners).isChecked = state.optinPartners
                }
            }
        })

        // The button and the keyboard's Done action share one path: clear the snackbar, then
        // submit.
        requireView().findViewById<Button>(R.id.button_connect).setOnClickListener {
            dismissSnackbar()
            submitForm()
        }

        requireView().findViewById<TextInputEditText>(R.id.edit_mdp).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismissSnackbar()
                submitForm()
                // Returning true consumes Done. Other actions return false, so they keep their
                // default handling.
                return@setOnEditorActionListener true
            }

            false
        }

        // Runs before any pending state is dispatched at start, so a NavigationState relabel
        // overrides this default text.
        requireView().findViewById<Button>(R.id.button_connect).text = getString(R.string.account_connexion_create_account)
        requireView().findViewById<TextView>(R.id.button_already_registered).apply {

            val contentString = SpannableStringBuilder()
            val preLinkString: String = resources.getString(R.string.account_connexion_already_registered)
            // Builds "<prefix> <link>" and styles only the link part. For example, a 10-character
            // prefix plus the space puts the link at index 11, and a 7-character link ends at 18.
            // The +1 skips the space appended between the two parts.
            val LinkString = resources.getString(R.string.account_connexion_already_registered_connect)

            contentString.append(preLinkString)
            contentString.append(" ")
            contentString.append(LinkString)
            contentString.setSpan(UnderlineSpan(), preLinkString.length + 1, (preLinkString.length + 1) + LinkString.length, 0)
            contentString.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.color_accent, null)), preLinkString.length + 1, (preLinkString.length + 1) + LinkString.length, 0)
            this.text = contentString
        }
        // Dismisses the snackbar directly, which has the same effect as dismissSnackbar.
        requireView().findViewById<TextView>(R.id.button_already_registered).setOnClickListener {
            snackbar?.dismiss()
            navigator?.onClickAlreadyRegistered()
        }

        requireView().findViewById<TextInputEditText>(R.id.edit_email).textClear()

        requireView().findViewById<TextInputEditText>(R.id.edit_mdp).run { setOnTouchListener(PasswordToggleListener(this)) }

        requireView().findViewById<TextView>(R.id.footer_text_confidentiality).setOnClickListener {
            // The browser opens only when both the urls block and its privacyPolicy are non-null.
            // The display event is tracked in every case.
            val urls = confManager.getConfiguration().urls
            urls?.let {
                it.privacyPolicy?.let {
                    navigator?.openBrowser(it, BrowserMode.CUSTOM_BROWSER)
                }
            }
            analytics.trackEvent(DisplayEvent("menu_confidentiality", AnalyticsParams()), null)
        }
    }

    companion object {
        /**
         * Reads the form and validates it before any request. isFormValid starts true, and any
         * failing check clears it. Both checks always run, so email and password errors can appear
         * together.
         */
        private fun CreateAccountFragment.submitForm() {

            val email = requireView().findViewById<TextInputEditText>(R.id.edit_email).text.toString()
            val password = requireView().findViewById<TextInputEditText>(R.id.edit_mdp).text.toString()
            val optinNews = requireView().findViewById<AppCompatCheckBox>(R.id.sign_up_ask_news).isChecked

            val optinPartners = requireView().findViewById<AppCompatCheckBox>(R.id.sign_up_ask_partners).isChecked

            context?.let {
                clearErrorOnTextChange(it, requireView().findViewById<TextInputEditText>(R.id.edit_email))
                clearErrorOnTextChange(it, requireView().findViewById<TextInputEditText>(R.id.edit_mdp))
            }

            viewModel?.let {
                it.isFormValid = true

                val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()

                if (email.isBlank()) {
                    it.isFormValid = false
                    it.stateLiveData.setValue(CreateAccountEvent(CreateAccountErrorType.EMPTY_EMAIL))
                } else if (!isEmailValid) {
                    it.isFormValid = false
                    it.stateLiveData.setValue(CreateAccountEvent(CreateAccountErrorType.MATCHER_ERROR_EMAIL))
                } else {
                    it.stateLiveData.setValue(CreateAccountEvent(CreateAccountErrorType.OK_EMAIL))
                }

                if (password.isBlank()) {
                    it.isFormValid = false
                    it.stateLiveData.setValue(CreateAccountEvent(CreateAccountErrorType.EMPTY_PASSWORD))
                } else {
                    it.stateLiveData.setValue(CreateAccountEvent(CreateAccountErrorType.OK_PASSWORD))
                }

                // Stored whether or not the form is valid, so the view model keeps the latest
                // input.
                it.email = email
                it.password = password
                it.optinNews = optinNews
                it.optinPartners = optinPartners

                // A valid form posts LoadingState first, then branches. A connected session, or a
                // network or connect error state, runs the create-account command. A not-verified
                // email or a server error state reports a connection error without sending
                // anything. No branch runs for any other connection state.
                if (it.isFormValid) {

                    it.stateLiveData.setValue(LoadingState)
                    if (it.session.isConnected) {
                        it.analytics.trackEvent(ActionEvent("account_create_account", AnalyticsParams()), null)
                        // The command's result is passed back to the view model through
                        // onConnectionNextStep.
                        it.commandBus.execute(CreateAccountCommand(email, password, optinNews, optinPartners)) { result ->
                            it.onConnectionNextStep(result)
                        }
                    } else if (it.connectionState.current is EmailNotVerifiedState) {
                        it.onConnectionError()
                    } else if (it.connectionState.current is ServerErrorState) {
                        it.onConnectionError()
                    } else if (it.connectionState.current is NetworkErrorState || it.connectionState.current is ConnectErrorState) {
                        it.analytics.trackEvent(ActionEvent("account_create_account", AnalyticsParams()), null)
                        it.commandBus.execute(CreateAccountCommand(email, password, optinNews, optinPartners)) { result ->
                            it.onConnectionNextStep(result)
                        }
                    }
                }
            }
        }

        /**
         * Does nothing when no snackbar has been shown.
         */
        private fun CreateAccountFragment.dismissSnackbar() {
            snackbar?.dismiss()
        }
    }

    /**
     * Must be implemented by the host activity, which onAttach checks.
     */
    interface CreateAccountFragmentNavigator {
        fun onClickBack()
        fun onClickAlreadyRegistered()
        /**
         * This fragment calls it only with true.
         */
        fun onClickCreateAccountSubscribeFinalStep(subscriberWithoutAccount: Boolean = false)
        /**
         * The optinFenrabex parameter receives the news opt-in checkbox value.
         */
        fun onClickNotRegisteredNextStep(email: String, password: String, optinFenrabex: Boolean, optinPartners: Boolean)
        fun openBrowser(url: String, mode: BrowserMode)
    }
}
