package modules.app.main.features.account.ui.state

// Written from their caller (the old CreateAccountFragment): the states the sign-up form shows, and the
// connection state the account screen was opened with.
abstract class FormState

enum class CreateAccountErrorType { EMPTY_EMAIL, MATCHER_ERROR_EMAIL, EMPTY_PASSWORD, OK_EMAIL, OK_PASSWORD, OTHER_ERROR }

class CreateAccountEvent(
    val errorType: CreateAccountErrorType,
    val message: String? = null,
    val code: String? = null
) : FormState()

object LoadingState : FormState()

class NotRegisteredState(
    val email: String,
    val password: String,
    val optinNews: Boolean,
    val optinPartners: Boolean
) : FormState()

object SubscriberState : FormState()

object NavigationState : FormState()

class SubscribeFinalState(val subscriberWithoutAccount: Boolean) : FormState()

object ClearFieldsState : FormState()

class FillFormState(
    val email: String = "",
    val password: String = "",
    val optinNews: Boolean = false,
    val optinPartners: Boolean = false
) : FormState()

object EmailNotVerifiedState : FormState()

object ServerErrorState : FormState()

object NetworkErrorState : FormState()

object ConnectErrorState : FormState()
