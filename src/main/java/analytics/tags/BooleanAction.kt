package analytics.tags

import analytics2.ProviderDataSource

/**
 * An action carrying one flag (the analytics opt-out chosen by the user, for Piano).
 */
class BooleanAction(val optOut: Boolean) : ProviderDataSource() {
    override val providerName: String get() {
        return PROVIDER_NAME
    }

    companion object {
        private const val PROVIDER_NAME = "opt_out_changed"
    }
}
