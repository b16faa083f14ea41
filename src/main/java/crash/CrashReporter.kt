package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports to Firebase Crashlytics: [log] leaves a breadcrumb in the next report,
 * [report], [recordException], [logError] and [crashBecause] record a non-fatal issue.
 */
object CrashReporter {

    private val crashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()

    fun log(message: String) = crashlytics.log(message)

    fun log(message: () -> String) = log(message())

    fun report(message: String) = recordException(IllegalStateException(message))

    fun report(message: () -> String) = report(message())

    fun report(throwable: Throwable) = recordException(throwable)

    fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    fun logError(message: String) = report(message)

    /** Reports a state that should never be reached (an unmanaged case). */
    fun crashBecause(message: String) = report(message)
}

/** Leaves this text as a breadcrumb in the next Crashlytics report. */
fun String.crashlytics() = CrashReporter.log(this)
