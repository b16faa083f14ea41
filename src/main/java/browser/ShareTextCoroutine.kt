/*
 * Opens the system share sheet with text taken from a JSON-encoded script result, or the
 * fragment's URI as a fallback. A one-shot broadcast PendingIntent is attached to the chooser, so
 * a receiver is told which target was picked.
 */
package browser

import android.app.PendingIntent
import android.content.Intent

import logging.Logger
import app.source.AnalyticsSource

import fr.torralio.editorial.features.article.receiver.ShareIntentChooserReceiver

import org.json.JSONTokener

class ShareTextCoroutine(
    val json: String,
    val fragment: BrowserFragment
) {
    fun share() {
        // share the text
        // evaluateJavascript returns the script result JSON-encoded
        val url = try {
            // A JSON string literal decodes to a String, so a result of "abc" in quotes shares
            // abc, while null, 42 or an empty string falls back to the URI.
            val jsonValue = JSONTokener(json).nextValue()
            (jsonValue as? String).takeUnless { it.isNullOrEmpty() } ?: fragment.uri.toString()
        } catch (e: Exception) {
            Logger.logError(e)
            fragment.uri.toString()
        }
        // The immutable flag stops the chooser from changing the receiver intent, and the one-shot
        // flag allows only one delivery.
        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        val receiverIntent = ShareIntentChooserReceiver.ShareIntentBuilder.buildIntent(
            context = fragment.requireContext(),
            shareTags = null,
            shareAnalyticsData = null,
            source = AnalyticsSource.CUSTOM_BROWSER.key
        )
        // The request code is always 0, so broadcasts with matching intents share one
        // PendingIntent identity.
        val pendingIntent = PendingIntent.getBroadcast(
            fragment.requireContext(),
            0,
            receiverIntent,
            flags
        )

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, url)
        // requireContext above throws if the fragment is no longer attached.
        fragment.startActivity(
            Intent
                .createChooser(sendIntent, null, pendingIntent.intentSender)
        )
    }
}
