package app.advertising.error

/**
 * Builds the context of the app errors ([LmdError]): network state, support e-mail and app name
 * used in their messages, and reporting of each error built.
 */
interface ErrorBuilder {

    fun onErrorShown()

    fun onErrorDismissed()

    fun isNetworkUnavailable(): Boolean

    fun getSupportEmailAddress(): String

    fun getAppName(): String

    fun reportError(lmdError: LmdError)

    /** Registers an error once built: it is reported. */
    fun register(error: LmdError) = reportError(error)

    fun supportEmail(): String = getSupportEmailAddress()

    fun appName(): String = getAppName()

    /** The app name, named in the account-conflict messages. */
    fun markAccountConflict(): String = getAppName()

    /** The app name, named in the missing-email messages. */
    fun markMissingEmail(): String = getAppName()
}
