/*
 * Runs the last sign-up step, where the user either hands off to the navigator's pairing callback
 * or creates an account from the email, password and consent flags in the fragment's arguments.
 * The hosting activity must implement the nested navigator interface, because every navigation and
 * error display goes through it. Tapping the "no" button locks the controls, shows a progress bar
 * and asks the view model to create and track the account. The view model's state stream then
 * sends a CreateAccountEvent to the navigator's error display and a SubscriberState to the final
 * step.
 */
package com.fenrabex.fr.features.account.ui.account

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenrabex.fr.R
import com.fenrabex.fr.core.platform.BaseFragment
import shared.widget.view.animation.fadeIn
import shared.widget.view.animation.fadeOut
import dagger.android.support.AndroidSupportInjection as AppInjector
import shared.app.common.features.account.presentation.signup.CreateAccountEvent
import shared.app.common.features.account.presentation.signup.CreateAccountState
import shared.app.common.features.account.presentation.signup.SubscriberState
import shared.app.common.features.account.presentation.signup.viewmodel.CreateAccountViewModel
import shared.app.common.features.account.presentation.signup.viewmodel.CreateAccountViewModelFactory
import javax.inject.Inject

class CreateAccountNextStepFragment : BaseFragment() {
    @Inject lateinit var viewModelFactory: CreateAccountViewModelFactory
    private var navigator: CreateAccountNextStepFragmentNavigator? = null
    private var viewModel: CreateAccountViewModel? = null

    private var withNews: Boolean = false
    private var withPartners: Boolean = false
    private var email: String = ""
    private var password: String = ""

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is set before
        // onViewCreated uses it.
        AppInjector.inject(this)
        super.onAttach(context)
        try {
            // A host that does not implement the navigator fails here, with an exception that
            // names the activity, rather than later at a navigation call.
            navigator = context as CreateAccountNextStepFragmentNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException(
                    this.activity?.toString() + " must implement CreateAccountNextStepFragmentNavigator"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_signup_next_step

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Missing keys leave empty strings and false, and these values are passed to
            // createAccount unchanged.
            this.email = it.getString("create_account_email", "")
            this.password = it.getString("create_account_password", "")
            this.withNews = it.getBoolean("create_account_with_news", false)
            this.withPartners = it.getBoolean("create_account_with_parners", false)
        }

        // The view model is scoped to this fragment, so it survives configuration changes but not
        // the fragment's removal.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CreateAccountViewModel::class.java)
        // Binds the view model's state handler to its state before observing it
        viewModel?.initStateHandler()
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; states of
        // any other type are ignored.
        viewModel?.state?.observe(viewLifecycleOwner, Observer<CreateAccountState> {
            (it as? CreateAccountEvent)?.run {
                navigator?.showError(this)
            }

            (it as? SubscriberState)?.run {
                navigator?.onClickCreateAccountFinalStep()
            }
        })

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener {
            navigator?.onBackClicked()
        })

        // The controls are reset each time the view is created, so the "no" button shows, the
        // spinner hides and "yes" is enabled.
        requireView().findViewById<Button>(R.id.button_create_account_no).fadeIn()
        requireView().findViewById<ProgressBar>(R.id.progress_create_account_no).fadeOut()
        requireView().findViewById<Button>(R.id.button_create_account_yes).isEnabled = true

        requireView().findViewById<Button>(R.id.button_create_account_yes).setOnClickListener {
            navigator?.onClickPairAccount()
        }

        requireView().findViewById<Button>(R.id.button_create_account_no).setOnClickListener {
            // While creation runs, "yes" is disabled and "no" is hidden behind the spinner, so
            // neither can be tapped again.
            requireView().findViewById<Button>(R.id.button_create_account_yes).isEnabled = false
            requireView().findViewById<Button>(R.id.button_create_account_no).fadeOut()
            requireView().findViewById<ProgressBar>(R.id.progress_create_account_no).fadeIn()
            viewModel?.createAccount(email, password, withNews, withPartners)
            viewModel?.trackCreateAccount()
        }
    }


    interface CreateAccountNextStepFragmentNavigator {
        fun showError(error: CreateAccountEvent)
        fun onClickCreateAccountFinalStep()
        fun onClickPairAccount()
        fun onBackClicked()

    }
}
