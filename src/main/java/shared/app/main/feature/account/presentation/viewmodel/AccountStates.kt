/*
 * Plain markers and holders with no shared supertype, so a receiver such as a LiveData of Any
 * tells them apart with type checks. The objects are singletons compared by identity. The classes
 * are not data classes, so two instances with the same values are not equal.
 */
package shared.app.main.feature.account.presentation.viewmodel

import shared.app.common.features.account.presentation.signup.CreateAccountEvent

// Written from their caller (the old AccountActivity): the states the account screen shows...
object ConnectNeededState

object ConnectRequiredState

/**
 * Distinct from the signup package's SubscriberState of the same name; the import decides which
 * one is sent.
 */
object SubscriberState

class SubscribeFinalState(val subscriberWithoutAccount: Boolean)

class GenericErrorState(val description: String?)

class SsoErrorState(val reason: String?)

class ConnectErrorState(val reason: String? = null)

class OpenLoginUrlState(val url: String)

object LoadingState

object NetworkErrorOrHiddenState

class CanalSsoErrorState(val message: String?)

class EmailNotVerifiedState(val source: String?)

class ServerErrorState(val source: String?)

object NetworkErrorState

// ...and the events its screens send to the account navigator's router.
object LoginLaterEvent

object BackEvent

object FinalStepEvent

object AlreadyRegisteredEvent

object SubscribeWelcomeEvent

object LoginFinalStepEvent

object NotRegisteredEvent

object NavigateToLoginEvent

class CreateAccountFormEvent(
    val email: String = "",
    val password: String = "",
    val optinFenrabex: Boolean = false,
    val optinPartners: Boolean = false,
    val subscriberWithoutAccount: Boolean = false,
    val createAccountEvent: CreateAccountEvent? = null
)
