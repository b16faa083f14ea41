/*
 * AccountState is the common supertype of the form's states and events. The enum tags what a
 * CreateAccountEvent reports, and that event may also carry a server message and code.
 */
package com.fenrabex.fr.features.account.presentation.account

// Written from their callers (the old LoginFragment): the states the sign-in form shows.
abstract class AccountState

enum class CreateAccountErrorType { EMPTY_EMAIL, MATCHER_ERROR_EMAIL, OK_EMAIL, OK_PASSWORD, EMPTY_PASSWORD, SERVER_ERROR }

class CreateAccountEvent(
    val errorType: CreateAccountErrorType,
    val errorMessage: String? = null,
    val errorCode: String? = null
) : AccountState()

object LoadingState : AccountState()

object SubscriberState : AccountState()

class SubscribeFinalState(val success: Boolean) : AccountState()

/**
 * origin is the only mutable property among these states, so it can be set after the state is
 * built.
 */
class FillFormState(var origin: String? = null, val email: String? = null, val password: String? = null) : AccountState()

class EmailNotVerifiedState(val origin: String? = null) : AccountState()
