/*
 * Decides whether a Uri's host matches a onelink host pattern. Outside production it first tries
 * the dev pattern, then in every build it tries the production pattern. Matching uses find, so the
 * pattern may appear anywhere within the host. A regex exception is logged and counts as no match.
 */
package app.analytics3

import android.net.Uri
import device.DeviceInfo
import java.util.regex.Pattern
import javax.inject.Inject
import logging.Logger

/**
 * Check if an uri is an onelink uri or not
 */
class OneLinkChecker @Inject constructor(
    private val deviceInfo: DeviceInfo,
) {

    fun isOneLinkUri(uri: Uri): Boolean {
        if (!deviceInfo.isProduction()) {
            // If the host is null, toString gives "null", which matches neither pattern.
            val stringUri = uri.host.toString()
            try {
                val pattern = Pattern.compile("news-dev\\.onelink\\.example")
                val matcher = pattern.matcher(stringUri)
                if (matcher.find()) {
                    return true
                }
            } catch (e: Exception) {
                Logger.exception(e)
            }
        }
        // A dev host that does not match, and every production build, fall through to this check.
        val stringUri = uri.host.toString()
        return try {
            val pattern = Pattern.compile("news\\.onelink\\.example")
            val matcher = pattern.matcher(stringUri)
            matcher.find()
        } catch (e: Exception) {
            Logger.exception(e)
            false
        }
    }
}
