/*
 * Wraps a launch URI as a payload builder: one method hands the add and remove maps to
 * campaign-parameter extraction, the other hands a key list to source-parameter extraction.
 */
package analytics.payload

import android.net.Uri
import extensions.extractCampaignParams
import extensions.extractSourceParams

data class AppLaunchSourcePushWithDeeplink(
    val uri: Uri
) : PayloadBuilder {

    override fun buildPayload(addPairs: Map<String, Any?>, removePairs: Map<String, Any?>): Map<String, Any> {
        return uri.extractCampaignParams(addPairs, removePairs)
    }

    override fun buildFromKeys(keys: List<String>): Map<String, Any> {
        return uri.extractSourceParams(keys)
    }
}
