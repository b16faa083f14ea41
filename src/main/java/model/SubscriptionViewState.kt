package model

import app.advertising.error.LmdError
import app.subscription.ReceiptResult
import fr.torralio.foundation.webview.model.WebviewContent

/**
 * What the subscription screen shows: its web content, the store's products handed to that content,
 * the outcome of a purchase, or an error.
 */
sealed class SubscriptionViewState {

    class ContentLoaded(val content: WebviewContent) : SubscriptionViewState()

    class ProductsLoaded(val products: HashMap<String, Any>?) : SubscriptionViewState()

    class ReceiptHandled(val result: ReceiptResult) : SubscriptionViewState()

    class ShowError(val error: LmdError) : SubscriptionViewState()
}
