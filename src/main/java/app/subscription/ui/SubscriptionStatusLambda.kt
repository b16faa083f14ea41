/*
 * Syncs the latest purchase through the view model's subscription service and turns each
 * ReceiptResult case into an AccountEvent on uiStateLiveData. It is a suspend invoke, so it must
 * run in a coroutine such as the view model's IO scope. Because of that, every event is sent with
 * postValue rather than setValue.
 */
package app.subscription.ui

import app.account.AccountEvent
import app.subscription.ReceiptResult
import analytics4.RestorationConfirmedEvent
import fragment.visibility.TagAnalyticsEvent

open class SubscriptionStatusLambda(
    private val viewModel: SubscriptionViewModel
) {

    suspend operator fun invoke() {
        // NoneResult asks for a refresh and DefaultResult asks for confirmation. EmptyResult
        // depends on the current user's email. The three error cases post the same RESPONSE_ERROR
        // event carrying the error code as a string and its user message.
        when (val result = viewModel.subscriptionService.syncLatestPurchase()) {
            is ReceiptResult.NoneResult -> viewModel.uiStateLiveData.postValue(
                AccountEvent.Refresh
            )
            is ReceiptResult.DefaultResult -> viewModel.uiStateLiveData.postValue(
                AccountEvent.ConfirmRequest()
            )
            is ReceiptResult.EmptyResult -> viewModel.userInfoService.currentUser().email.let { email ->
                if (email.isNullOrBlank()) {
                    // A null or blank email falls back to the same confirmation request as
                    // DefaultResult.
                    viewModel.uiStateLiveData.postValue(
                        AccountEvent.ConfirmRequest()
                    )
                } else {
                    // When an email is present, a Navigate event with a null argument is posted.
                    AccountEvent.Navigate(null)
                        .let {
                            viewModel.uiStateLiveData.postValue(
                                it
                            )
                            // Only this branch records the restoration-confirmed tag event, which
                            // has no source. It is tracked after the navigation event is posted.
                            viewModel.trackTagEvent(
                                TagAnalyticsEvent(
                                    RestorationConfirmedEvent(),
                                    null
                                )
                            )
                        }
                }
            }
            is ReceiptResult.ErrorResult -> viewModel.uiStateLiveData.postValue(
                AccountEvent.ErrorEvent(
                    AccountEvent.ErrorType.RESPONSE_ERROR,
                    result.error.code.toString(),
                    result.error.getUserMessage()
                )
            )
            is ReceiptResult.ReceiptErrorResult -> viewModel.uiStateLiveData.postValue(
                AccountEvent.ErrorEvent(
                    AccountEvent.ErrorType.RESPONSE_ERROR,
                    result.error.code.toString(),
                    result.error.getUserMessage()
                )
            )
            is ReceiptResult.ApiErrorResult -> viewModel.uiStateLiveData.postValue(
                AccountEvent.ErrorEvent(
                    AccountEvent.ErrorType.RESPONSE_ERROR,
                    result.error.code.toString(),
                    result.error.getUserMessage()
                )
            )
        }
    }
}
