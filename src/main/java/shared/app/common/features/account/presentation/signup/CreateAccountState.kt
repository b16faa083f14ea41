package shared.app.common.features.account.presentation.signup

// Written from their caller (the old CreateAccountNextStepFragment): the outcome of an account creation.
abstract class CreateAccountState

class CreateAccountEvent(val message: String? = null, val code: String? = null) : CreateAccountState()

object SubscriberState : CreateAccountState()
