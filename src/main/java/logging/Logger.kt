package logging

import timber.log.Timber

/**
 * Application logger. Every message goes through Timber, so that the planted trees
 * (e.g. the Crashlytics one, see [Tree]) receive it.
 */
object Logger {

    /** The logger itself, for callers that log through `Logger.tree` / `Logger.instance`. */
    val tree: Logger
        get() = this

    val instance: Logger
        get() = this

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun debug(throwable: Throwable, message: String, vararg args: Any?) = Timber.d(throwable, message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun warn(throwable: Throwable) = Timber.w(throwable)

    fun warn(throwable: Throwable, message: String, vararg args: Any?) = Timber.w(throwable, message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun error(throwable: Throwable, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    /** Logs an error object that is not a [Throwable] (an app error for instance) through its text. */
    fun error(error: Any?) = Timber.e(error.toString())

    /** Logs a message that must reach the non-debug trees (Crashlytics breadcrumbs). */
    fun log(message: String) = Timber.i(message)

    fun log(throwable: Throwable) = Timber.e(throwable)

    fun d(message: String, vararg args: Any?) = debug(message, *args)

    fun d(throwable: Throwable, message: String, vararg args: Any?) = debug(throwable, message, *args)

    fun i(message: String, vararg args: Any?) = info(message, *args)

    fun e(message: String, vararg args: Any?) = error(message, *args)

    fun e(throwable: Throwable) = error(throwable)

    fun e(throwable: Throwable, message: String, vararg args: Any?) = error(throwable, message, *args)

    fun warning(message: String) = warn(message)

    fun logDebug(message: String) = debug(message)

    fun logInfo(message: String) = info(message)

    fun logMessage(message: String) = log(message)

    fun logWarning(message: String) = warn(message)

    fun logError(message: String) = error(message)

    fun logError(throwable: Throwable) = error(throwable)

    fun logError(throwable: Throwable, message: String) = error(throwable, message)

    fun exception(throwable: Throwable) = error(throwable)

    fun logException(throwable: Throwable) = error(throwable)

    fun logException(throwable: Throwable, message: String) = error(throwable, message)

    /**
     * A logging tree to plant in Timber: subclasses receive every message in [log2].
     */
    abstract class Tree : Timber.Tree() {

        abstract fun log2(priority: Int, tag: String?, message: String, throwable: Throwable?)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            log2(priority, tag, message, t)
        }
    }
}

/** The application logger, for callers that log through `logger.e(...)`. */
val logger: Logger
    get() = Logger

/** Logs this text as a debug message. */
fun String.logD() = Logger.debug(this)

/** Logs this throwable as a warning. */
fun Throwable.logw() = Logger.warn(this)
