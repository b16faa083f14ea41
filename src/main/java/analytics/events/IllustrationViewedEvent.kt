package analytics.events

import analytics2.ProviderDataSource

/** Sent when the fullscreen illustration becomes visible. */
class IllustrationViewedEvent : ProviderDataSource() {
    override val providerName: String get() {
        return PROVIDER_NAME
    }

    companion object {
        private const val PROVIDER_NAME = "illustration_display"
    }
}
