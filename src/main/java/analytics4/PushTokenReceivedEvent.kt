/*
 * Declares the push-token event's provider name and keeps the token, without overriding the
 * provider data.
 */
package analytics4

import analytics2.ProviderDataSource

class PushTokenReceivedEvent(val token: String) : ProviderDataSource() {
    override val providerName: String get() {
        return PROVIDER_NAME
    }

    companion object {
        private const val PROVIDER_NAME = "push_token_received"
    }
}
