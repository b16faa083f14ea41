package app.subscription.ui

import app.account.AccountEvent
import app.subscription.ReceiptResult
import analytics4.RestorationConfirmedEvent
import fragment.visibility.TagAnalyticsEvent

open class SubscriptionStatusLambda(
    private val viewModel: SubscriptionViewModel
) {

    suspend operator fun invoke() {
        when (val result = viewModel.subscriptionService.checkReceipts()) {
            is ReceiptResult.NoneResult -> viewModel.uiStateLiveData.postValue(
                AccountEvent.Refresh
            )
            is ReceiptResult.DefaultResult -> viewModel.uiStateLiveData.postValue(
                AccountEvent.ConfirmRequest()
            )
            is ReceiptResult.EmptyResult -> viewModel.userInfoService.currentUser().email.let { email ->
                if (email.isNullOrBlank()) {
                    viewModel.uiStateLiveData.postValue(
                        AccountEvent.ConfirmRequest()
                    )
                } else {
                    AccountEvent.Navigate.apply { this.email = email }
                        .let {
                            viewModel.uiStateLiveData.postValue(
                                it
                            )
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
                    result.error.code.toString(),
                    result.error.message(),
                    1
                )
            )
            is ReceiptResult.ReceiptErrorResult -> viewModel.uiStateLiveData.postValue(
                AccountEvent.ErrorEvent(
                    result.error.code.toString(),
                    result.error.message(),
                    1
                )
            )
            is ReceiptResult.ApiErrorResult -> viewModel.uiStateLiveData.postValue(
                AccountEvent.ErrorEvent(
                    result.error.code.toString(),
                    result.error.message(),
                    1
                )
            )
        }
    }
}
