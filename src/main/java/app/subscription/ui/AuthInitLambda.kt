/*
 * A callable wrapper that initializes the view model's userAuthService when invoked from a
 * coroutine.
 */
package app.subscription.ui

open class AuthInitLambda(
    private val viewModel: SubscriptionViewModel
) {
    suspend operator fun invoke() {
        viewModel.userAuthService.initialize()
    }

}
