/*
 * Lists receipt outcomes: four variants carry an AccountError or SubscriptionError. EmptyResult is
 * a class, so each instance is distinct, and two objects are singletons.
 */
package app.subscription

import app.subscription.errors.SubscriptionError
import error.app.AccountError

sealed class ReceiptResult {
    class ReceiptErrorResult(val error: AccountError) : ReceiptResult()
    class ApiErrorResult(val error: SubscriptionError) : ReceiptResult()
    class EmptyResult : ReceiptResult()
    class ErrorResult(val error: AccountError) : ReceiptResult()
    object DefaultResult : ReceiptResult()
    object NoneResult : ReceiptResult()
}
