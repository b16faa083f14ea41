package aderrors

import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder

object AdvertisingErrors {

    /** The error of an ad that can't be loaded because the ad SDK is not configured. */
    fun createConfigurationError(errorBuilder: ErrorBuilder): AdvertisingError {
        return AdvertisingError(
            errorBuilder,
            1,
            hashMapOf<String, Any?>("lmd_error_underlying_error_key" to null)
        )
    }
}
