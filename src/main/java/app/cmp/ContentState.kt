/*
 * Models the three states the consent view shows: loading, content ready to render, or an error to
 * display.
 */
package app.cmp

import app.advertising.error.LmdError
import fr.torralio.foundation.webview.model.WebviewContent
import java.util.Date

sealed class ContentState {

    object LoadingState : ContentState()

    /**
     * Carries the template HTML with its timing, base URL and load timeout.
     */
    data class Content(
        val loadingStartDate: Date,
        val webviewContent: WebviewContent,
        val html: String,
        val baseUrl: String,
        val templateVars: Map<String, Any?>?,
        val webviewReadyTimeoutMs: Long,
    ) : ContentState()

    class ErrorState(val error: LmdError) : ContentState()
}
