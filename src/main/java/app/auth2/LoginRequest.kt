/*
 * Sealed set of login request kinds: three singletons and two code-carrying requests whose isValid
 * is always true.
 */
package app.auth2

sealed class LoginRequest {

    object GuestRequest : LoginRequest()
    object EmailRequest : LoginRequest()
    class ProductRequest(val productCode: String) : LoginRequest() {
        val isValid: Boolean = true
    }
    class SelectionRequest(val selectionCode: String) : LoginRequest() {
        val isValid: Boolean = true
    }
    object AnonymousRequest : LoginRequest()
}
