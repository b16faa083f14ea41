package com.fenrabex.fr.features.account.domain.login

import app.advertising.error.LmdError
import app.auth.UserAuthService
import app.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Written from its caller (the old LoginFragment): signs in with the tree's UserAuthService, the result on the main thread.
class LoginUseCase(private val userAuthService: UserAuthService) {
    fun execute(request: LoginRequest, callback: (Result2<LmdError, Unit>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            callback(userAuthService.authenticate(request.email, request.password))
        }
    }
}
