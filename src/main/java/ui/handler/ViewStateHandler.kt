/*
 * Handles account events for MainActivity, with one branch for each event type. Error events show
 * a snackbar or an alert dialog, loading events show or hide the progress bar, and navigation
 * events go through appNavigator. Only the first matching branch runs, and an event type with no
 * branch is ignored. The progress bar is hidden before errors are shown and before deep-link
 * navigation.
 */
package ui.handler

import android.app.AlertDialog
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.TextView
import app.account.AccountEvent
import app.sso.SsoState
import com.google.android.material.snackbar.Snackbar
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.R
import extensions.KeyboardUtils
import webview.BrowserType

class ViewStateHandler(val activity: MainActivity) : (AccountEvent)-> Unit {
    override fun invoke(it: AccountEvent) {
        if (it is AccountEvent.ErrorEvent) {
            activity.progressBar?.let { KeyboardUtils.hide(it) }
            val errorMessage = (it as AccountEvent.ErrorEvent).message
            // No snackbar appears if the container view or the message is null. It stays on screen
            // until the user dismisses it.
            val anchorView = activity.containerViewFinder.value as ViewGroup?
            anchorView?.let {
                errorMessage?.let { errorMessage ->
                    val snackbar = Snackbar.make(it, errorMessage, Snackbar.LENGTH_INDEFINITE)
                    val textView = snackbar.view.findViewById<TextView>(fr.torralio.cmp.R.id.snackbar_text)
                    // Lets long error messages wrap to as many as ten lines.
                    textView.maxLines = 10
                    snackbar.setAction("OK", OnClickDispatcher(snackbar, 0))
                    snackbar.show()
                }
            }
        } else if (it is AccountEvent.Refresh) {
            activity.appNavigator.finishLoginFlow()
        } else if (it is AccountEvent.ConfirmRequest && (it as AccountEvent.ConfirmRequest).confirmed) {
            activity.appNavigator.startAccountCreation(true)
        } else if (it is AccountEvent.Navigate) {
            activity.progressBar?.let { KeyboardUtils.hide(it) }
            activity.appNavigator.openDeepLink((it as AccountEvent.Navigate).route)
        } else if (it is AccountEvent.OpenExternalUri) {
            activity.appNavigator.openUrl2((it as AccountEvent.OpenExternalUri).uri.toString(), BrowserType.EXTERNAL_BROWSER, false)
            // Marks SSO as Pending after the external browser opens. postValue delivers this
            // asynchronously to observers.
            activity.accountViewModel.ssoHelper.state.postValue(SsoState.Pending)
        } else if (it is AccountEvent.ShowLoading) {
            activity.progressBar?.let { KeyboardUtils.show(it) }
        } else if (it is AccountEvent.HideLoading) {
            activity.progressBar?.let { KeyboardUtils.hide(it) }
        } else if (it is AccountEvent.CanalSsoError) {
            activity.progressBar?.let { KeyboardUtils.hide(it) }
            // Uses a localized default message when the event has none.
            val errorMessage = (it as AccountEvent.CanalSsoError).message ?: activity.getString(R.string.account_canal_sso_error_message)
            val builder = AlertDialog.Builder(
                ContextThemeWrapper(
                    activity,
                    R.style.Theme_Fenrabex_AlertDialog
                )
            )

            builder.setTitle(R.string.account_canal_sso_error_title)
            builder.setMessage(errorMessage)
            // With a null listener, the positive button only dismisses the dialog.
            builder.setPositiveButton(R.string.account_canal_sso_error_positive, null)
            // The help button does the same lookup as HelpLinkClickListener and does nothing if
            // thirdParties, canal or helpUrl is null.
            builder.setNegativeButton(
                R.string.account_canal_sso_error_help
            ) { _, _ ->

                val thirdParties = activity.confManager.getCurrentConf().thirdParties
                if (thirdParties != null) {
                    val helpUrl = thirdParties.canal?.helpUrl
                    if (helpUrl != null) {
                        activity.appNavigator.openUrl2(helpUrl, BrowserType.INTERNAL_BROWSER, false)
                    }
                }
            }

            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

}
