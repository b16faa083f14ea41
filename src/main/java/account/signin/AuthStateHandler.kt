/*
 * Applies account events from the sign-up view model to SignUpFragment's views and navigation.
 * Errors re-enable the form and show either an inline error or a snackbar. Login results pass the
 * entered credentials and opt-ins to the next step. Error, back, login-result and toggle events
 * then post Idle back into the view model's state, so the handled event is not left as the latest
 * value.
 */
package account.signin

import android.view.View
import android.widget.TextView
import app.account.AccountEvent
import com.google.android.material.snackbar.Snackbar
import com.fenrabex.fr.R
import extensions.hide
import extensions.show

class AuthStateHandler(private val fragment: SignUpFragment) : Function1<AccountEvent?, Unit> {
    override fun invoke(event: AccountEvent?) {

        when (event) {
            is AccountEvent.ErrorEvent -> {
                fragment.progressBar?.hide()
                fragment.connectButton?.show()
                fragment.emailLayout?.isEnabled = true
                fragment.passwordLayout?.isEnabled = true
                val message = event.message
                // A null or blank message falls back to the generic account error string on the
                // email field; a real message goes into an indefinite snackbar instead.
                if (message.isNullOrBlank()) {
                    fragment.emailLayout?.error = fragment.getString(R.string.account_error) + message.orEmpty()
                } else {
                    // Nothing is shown while the fragment has no view
                    fragment.view?.let { view ->
                        fragment.snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
                        (fragment.snackbar?.view?.findViewById<View>(fr.torralio.cmp.R.id.snackbar_text) as TextView).maxLines = 10
                        fragment.snackbar?.setAction("OK", ReadClickListener())
                        fragment.snackbar?.show()
                    }
                }
                // Resetting to Idle means an observer that re-subscribes later gets Idle instead
                // of this error again.
                fragment.viewModel?._accountState?.postValue(AccountEvent.Idle)
            }

            is AccountEvent.NavigateBackEvent -> {
                SignUpFragment.showFormEnabled(fragment)
                fragment.viewModel?._accountState?.postValue(AccountEvent.Idle)
            }

            is AccountEvent.LoginResultEvent -> {
                fragment.progressBar?.show()
                fragment.connectButton?.hide()
                fragment.appNavigator.openCreateAccountNextStep(
                    event.email,
                    event.password,
                    event.withNews,
                    event.withPartners
                )
                fragment.viewModel?._accountState?.postValue(AccountEvent.Idle)
            }
            is AccountEvent.Refresh -> {
                // Refresh, ConfirmRequest and FieldsUpdateEvent leave the state as it is and post
                // no Idle.
                SignUpFragment.resetForm(fragment)
            }

            is AccountEvent.ConfirmRequest -> {
                // An unconfirmed request does nothing, so startAccountCreation is only ever
                // reached here with true.
                if (event.confirmed) {
                    fragment.appNavigator.startAccountCreation(event.confirmed)
                }
            }

            is AccountEvent.ToggleRequestEvent -> {
                fragment.appNavigator.startAccountCreation(event.success)
                fragment.viewModel?._accountState?.postValue(AccountEvent.Idle)
            }

            is AccountEvent.FieldsUpdateEvent -> {
                fragment.emailInput?.setText(event.email)
                fragment.passwordInput?.setText(event.password)
                fragment.newsCheckBox?.isChecked = event.withNews
                fragment.partnersCheckBox?.isChecked = event.withPartners
            }

            is AccountEvent.Idle -> {}

            else -> {}
        }
    }
}
