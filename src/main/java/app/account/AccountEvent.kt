package app.account

import android.net.Uri

/**
 * Events posted by the account screens' view models to their screens.
 */
sealed class AccountEvent {

    enum class ErrorType {
        RESPONSE_ERROR,
    }

    /** Nothing to do: the state after an event has been handled. */
    object Idle : AccountEvent()

    /** The user changed: the screens are refreshed. */
    object Refresh : AccountEvent()

    object NavigateBackEvent : AccountEvent()

    /** The deep link [route] is opened. */
    class Navigate(val route: String?) : AccountEvent()

    object ShowLoading : AccountEvent()

    object HideLoading : AccountEvent()

    /** An error to show, with its code and user message (and the credentials of the form it came from, to fill it again). */
    class ErrorEvent(
        val type: ErrorType?,
        val code: String?,
        val message: String?,
        val email: String? = null,
        val password: String? = null,
    ) : AccountEvent()

    /** A confirmation asked to the user, and whether it was confirmed. */
    class ConfirmRequest(val confirmed: Boolean = false) : AccountEvent()

    /** The opt-in switch of the account is set to [success]. */
    class ToggleRequestEvent(val success: Boolean) : AccountEvent()

    class OpenExternalUri(val uri: Uri) : AccountEvent()

    class CanalSsoError(val message: String?) : AccountEvent()

    /** The fields of the account form are filled with these values. */
    class FieldsUpdateEvent(
        var email: String? = null,
        var password: String? = null,
        var withNews: Boolean = false,
        var withPartners: Boolean = false,
    ) : AccountEvent() {
        /** Where the account screen was opened from (e.g. "pass-festival"), for its subtitle. */
        var source: String? = null
    }

    /** The account form is submitted with these values. */
    class LoginResultEvent(
        val email: String,
        val password: String,
        val withNews: Boolean,
        val withPartners: Boolean,
    ) : AccountEvent()
}
