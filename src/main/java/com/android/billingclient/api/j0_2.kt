package com.android.billingclient.api

import app.advertising.error.IdentifierErrorDomain
import app.advertising.error.LmdError

object j0_2 {
    // The message shown to the user, when the error carries one
    @JvmStatic
    fun b(error: LmdError): String? = error.getUserInfo()["message_key"] as? String

    // The readable identifier of the error: the domain identifier its userInfo carries, and its code
    @JvmStatic
    fun c(error: LmdError): String =
        (error.getUserInfo()["domain_identifier_key"] as? IdentifierErrorDomain)?.getIdentifier().orEmpty() + "-" + error.getCode()

    // The title of the error, when it carries one
    @JvmStatic
    fun d(error: LmdError): String? = error.getUserInfo()["title_key"] as? String
}
