package app.advertising.error

/**
 * The domain an [LmdError] belongs to; each kind of error has its own domain class.
 */
abstract class ErrorDomain
