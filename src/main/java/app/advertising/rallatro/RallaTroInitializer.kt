/*
 * Sets up the Smart ad SDK from the injected configuration, once on construction and again each
 * time the interstitial loader calls initializeSdk. The method does nothing when the configuration
 * is inactive or when SASConfiguration.m().g is already non-null. Otherwise it hands a site id of
 * at least 1 and the context to the SDK, then applies the optional load timeout. A missing or too
 * small site id, or any exception thrown along the way, produces a code 6 AdvertisingError, which
 * registers itself with the ErrorBuilder.
 */
package app.advertising.rallatro

import app.rallatro.config.RallaTroConfiguration2 as SmartAdConfiguration
import android.content.Context
import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError
import com.smartadserver.android.library.util.SASConfiguration
import com.smartadserver.android.library.util.logging.SASLog
import crash.CrashReporter
import javax.inject.Inject
import logging.Logger
import util.NumberUtils

class RallaTroInitializer @Inject() constructor(
    val context: Context,
    val configuration: SmartAdConfiguration,
    val errorBuilder: ErrorBuilder,
) {
    init {
        initializeSdk()
    }

    @Suppress("TooGenericExceptionCaught")
    fun initializeSdk() {
        if (!configuration.isActive()) return

        if (SASConfiguration.m().g != null) {
            Logger.info("smart sdk already initialized")
            return
        }

        try {
            Logger.info("init smart sdk")
            val siteId = configuration.getSiteId()
            // A null site id, or one below 1 such as 0, skips setup and falls through to the code
            // 6 error built below.
            if (siteId != null && siteId >= 1) {
                SASConfiguration.m().l(siteId, context)
                SASConfiguration.m().a = false
                // The timeout is rounded by NumberUtils and then cut to an Int before the
                // positivity check.
                configuration.getLoadTimeout()?.let { timeout ->
                    val timeoutValue = NumberUtils.round(timeout).toInt()
                    val config = SASConfiguration.m()
                    // Only a positive value is stored, otherwise the SDK logs it
                    if (timeoutValue > 0) {
                        config.h = timeoutValue
                    } else {
                        SASLog.g().d()
                    }
                }
                // Returning here keeps a successful setup from reaching the error below.
                return
            }
            val underlyingError = ThrowableError.ThrowableErrorFactory.from(
                errorBuilder,
                IllegalArgumentException("Invalid siteId, must be >= 1"),
            )
            // Creating the error registers it with the error builder
            AdvertisingError(
                errorBuilder,
                6,
                hashMapOf<String, Any?>("lmd_error_underlying_error_key" to underlyingError),
            )
        } catch (exception: Exception) {
            // Any Exception, including one thrown by the configuration getters, becomes the cause
            // of a code 6 error, and the caught exception itself also goes to the crash reporter.
            val underlyingError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception)
            AdvertisingError(
                errorBuilder,
                6,
                hashMapOf<String, Any?>("lmd_error_underlying_error_key" to underlyingError),
            )
            IllegalStateException("Can't initialize smart")
            CrashReporter.recordException(exception)
        }
    }
}
