/*
 * Reports a successful signup; for every provider the payload is the single field
 * event.auth_service set to "email".
 */
package analytics4

import analytics2.ProviderDataSource

class SignupSuccessEvent : ProviderDataSource() {

    val authService = "email"

    override val providerName: String get() {
        return PROVIDER_NAME
    }

    override fun getProviderData(provider: String): Map<String, Any> {
        return mapOf("event.auth_service" to authService)
    }

    companion object {
        private const val PROVIDER_NAME = "signup_success"
    }
}
