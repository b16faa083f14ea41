package analytics.event

import analytics2.ProviderDataSource

/**
 * Sent when the user (and so the consent the providers hold for them) changes.
 */
class ConsentEvent : ProviderDataSource() {
    override val providerName: String get() {
        return PROVIDER_NAME
    }

    companion object {
        private const val PROVIDER_NAME = "user_consent_changed"
    }
}
