/*
 * Analytics event for an automatic logout, sent under a fixed provider name with a single data
 * entry holding the reason's enum name.
 */
package analytics.event

import analytics2.ProviderDataSource
import app.auth2.LoginMode

class AutomaticLogoutEvent : ProviderDataSource {
    val reason: LoginMode

    constructor(reason: LoginMode) : super() {
        this.reason = reason
    }

    override val providerName: String get() {
        return "automatic_logout"
    }

    override fun getProviderData(provider: String): Map<String, Any> {
        return mapOf("event.logout_reason" to reason.name)
    }
}
