/*
 * Reports a tab switch as origin and destination fields.
 */
package analytics4

import analytics2.ProviderDataSource

class TabChangeActionEvent(
    val originTab: String?,
    val destinationTab: String,
) : ProviderDataSource() {

    override val providerName: String get() {
        return PROVIDER_NAME
    }

    override fun getProviderData(provider: String): Map<String, Any?> {
        // With no origin tab, the key event.tab_origin is left out rather than sent with a null
        // value.
        return if (originTab != null) {
            mapOf("event.tab_origin" to originTab, "event.tab_destination" to destinationTab)
        } else {
            mapOf("event.tab_destination" to destinationTab)
        }
    }

    companion object {
        private const val PROVIDER_NAME = "tab_change_action"
    }

}
