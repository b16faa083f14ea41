package com.fenrabex.fr.features.account.domain.login

// Written from its caller (the old LoginFragment): the credentials of a sign-in.
data class LoginRequest(val email: String, val password: String)
