package analytics.tags

import analytics2.ProviderDataSource

/**
 * Sent when the app's visible content changes, so that providers refresh the user infos they send.
 */
class ContentEvent : ProviderDataSource() {
    override val providerName: String get() {
        return PROVIDER_NAME
    }

    companion object {
        private const val PROVIDER_NAME = "content_visibility_changed"
    }
}
