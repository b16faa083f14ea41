package app.consent3

import analytics2.ProviderDataSource

/** Sent when the user has saved new consents in the CMP. */
class ConsentUpdatedEvent : ProviderDataSource() {
    override val providerName: String get() {
        return PROVIDER_NAME
    }

    companion object {
        private const val PROVIDER_NAME = "consent_updated"
    }
}
