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

    val contactEmail: String
        get() = getSupportEmailAddress()

    fun appName(): String = getAppName()

    /** The app name, named in the account-conflict messages. */
    fun markAccountConflict(): String = getAppName()

    /** The app name, named in the missing-email messages. */
    fun markMissingEmail(): String = getAppName()

    /** Whether the request failed for lack of network. */
    fun isRequestFailed(): Boolean = isNetworkUnavailable()

    fun isOffline(): Boolean = isNetworkUnavailable()

    fun isVerbose(): Boolean = isNetworkUnavailable()

    val isNetworkError: Boolean
        get() = isNetworkUnavailable()

    val isContextAvailable: Boolean
        get() = isNetworkUnavailable()
}
