/*
 * Android service that creates an AccountAuthenticator in onCreate and gives its binder to every
 * client that binds to it.
 */
package com.fenrabex.fr.core.authenticator

import android.app.Service
import android.content.Intent
import android.os.IBinder
import accounts.AccountAuthenticator

class AuthenticationService : Service() {
    var authenticator: AccountAuthenticator? = null

    override fun onBind(intent: Intent): IBinder? = authenticator?.iBinder

    override fun onCreate() {
        authenticator = AccountAuthenticator(this)
    }
}
