package subscription.embedded

import app.advertising.error.LmdError
import app.result.Result2
import fr.torralio.foundation.webview.model.WebviewContent

/** The embedded contents of the subscription screen, given to its view model. */
interface SubscriptionEmbeddedContentService {

    /** The web content of the subscription screen. */
    fun fetchContent(): Result2<LmdError, WebviewContent>
}
