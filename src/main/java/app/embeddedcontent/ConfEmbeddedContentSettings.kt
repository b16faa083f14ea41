/*
 * Builds the embedded-content list from the current configuration's contentsInfo map, keyed by
 * asset id. The entries for subscription-webview and analytics are added only when their entry has
 * a cacheFileName. The tv-program entry is added whenever the map exists. The configuration is
 * read again on every access, so a configuration change shows up on the next read without any
 * refresh call. The failure refresh interval comes from the same embeddedContents section.
 */
package app.embeddedcontent

import app.embedded.configuration.EmbeddedContentConfiguration
import app.embedded.model.EmbeddedContent
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.EmbeddedContentsConfiguration
import com.fenrabex.fr.features.configuration.model.embeddedcontents.ContentsInfoConfiguration
import fr.torralio.configuration.ConfManager

internal class ConfEmbeddedContentSettings(private val configurationManager: ConfManager<Conf>) :
    EmbeddedContentConfiguration {

    /**
     * The list is rebuilt on every get, always in the order subscription-webview, analytics,
     * tv-program. For example, a map where only analytics has a cacheFileName yields [analytics,
     * tv-program].
     */
    override val contents: List<EmbeddedContent>
        get() {
            val embeddedContentConfiguration:
                EmbeddedContentsConfiguration? =
                this.configurationManager.getCurrentConf().embeddedContents
            val contentsInfo:
                Map<String, ContentsInfoConfiguration>? =
                embeddedContentConfiguration?.contentsInfo

            // With no embeddedContents section or no contentsInfo map the result is an empty list,
            // so even tv-program is left out.
            return if (contentsInfo != null) {
                val result: MutableList<EmbeddedContent> = arrayListOf()
                val subscriptionWebviewInfo: ContentsInfoConfiguration? =
                    contentsInfo["subscription-webview"]
                // A missing key or a null cacheFileName skips the entry; url and hash are passed
                // through as they are and may be null.
                if (subscriptionWebviewInfo?.cacheFileName != null) {
                    val subscriptionWebView = EmbeddedContent(
                        assetId = "subscription-webview",
                        assetFileName = "subscription-webview-phone.json",
                        fileName = subscriptionWebviewInfo.cacheFileName,
                        url = subscriptionWebviewInfo.url,
                        checksum = subscriptionWebviewInfo.hash
                    )
                    result.add(subscriptionWebView)
                }
                val analyticsInfo: ContentsInfoConfiguration? = contentsInfo["analytics"]
                if (analyticsInfo?.cacheFileName != null) {
                    val analytics = EmbeddedContent(
                        assetId = "analytics",
                        assetFileName = "analytics-phone.json",
                        fileName = analyticsInfo.cacheFileName,
                        url = analyticsInfo.url,
                        checksum = analyticsInfo.hash
                    )
                    result.add(analytics)
                }
                // A missing tv-program key still produces an entry, with null url and checksum.
                val tvProgramInfo: ContentsInfoConfiguration? = contentsInfo["tv-program"]
                // The TV program is always listed, falling back to the asset file name.
                val tvProgram = EmbeddedContent(
                    assetId = "tv-program",
                    assetFileName = "tv-program-phone.json",
                    fileName = tvProgramInfo?.cacheFileName ?: "tv-program-phone.json",
                    url = tvProgramInfo?.url,
                    checksum = tvProgramInfo?.hash
                )
                result.add(tvProgram)
                result
            } else {
                listOf()
            }
        }

    /**
     * Falls back to 60.0 when either embeddedContents or its failureRefreshInterval is null.
     */
    override fun getFailureRefreshInterval(): Double =
        this.configurationManager.getCurrentConf().embeddedContents?.failureRefreshInterval
            ?: 60.0
}
