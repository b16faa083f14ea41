package analytics.tags

import analytics2.ProviderDataSource
import app.advertising.error.LmdError as AppError

/**
 * This class is to facilitate tagging with Key Value data
 */
class ErrorAnalyticsEvent(
    val error: AppError,
) : ProviderDataSource() {

    override fun getProviderData(provider: String): Map<String, Any?> = mapOf("event.error_code" to error.getIdentifier())

    override val providerName: String get() = "error"
}
