package app.consent3

import analytics2.ProviderDataSource

/** Sent when the CMP screen is asked to be displayed. */
class CmpTrackingEvent : ProviderDataSource() {
    override val providerName: String get() {
        return PROVIDER_NAME
    }

    companion object {
        private const val PROVIDER_NAME = "cmp_display"
    }
}
