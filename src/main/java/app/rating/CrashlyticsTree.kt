package app.rating

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

/**
 * A logging tree that forwards non-debug messages and exceptions to Firebase Crashlytics.
 */
class CrashlyticsTree : Logger.Tree() {
    /**
     * Logs a message and optional exception to Crashlytics.
     *
     * Only messages that are not [Log.DEBUG] or [Log.VERBOSE] are sent to Crashlytics.
     * If a throwable is provided, it's recorded along with priority, tag, and message as custom keys.
     *
     * @param priority The log priority (e.g., [Log.ERROR], [Log.WARN]).
     * @param tag An optional tag for the log message.
     * @param message The log message.
     * @param throwable An optional [Throwable] to record.
     */
    override fun log2(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (priority != Log.DEBUG && priority != Log.VERBOSE) {
            FirebaseCrashlytics.getInstance().log(message)
            // Record the exception if a throwable is provided
            if (throwable != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("priority", priority)
                tag?.let { FirebaseCrashlytics.getInstance().setCustomKey("tag", it) }
                FirebaseCrashlytics.getInstance().setCustomKey("message", message)
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
    }
}
