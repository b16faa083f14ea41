/*
 * Serves app-bundled fonts for URIs with scheme tlr-resource and host font by matching the name
 * query parameter against FontAsset entries. Any other URI, an unknown or missing name, or a
 * failure to open the raw resource returns the caller's fallback response unchanged.
 */
package app.webresource

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import logging.Logger
import webview.LocalResourcesUriHandler

class FontResourceInterceptor : LocalResourcesUriHandler {
    override fun handleWebResource(context: Context, uri: Uri, fallback: WebResourceResponse?): WebResourceResponse? {
        if (uri.scheme != "tlr-resource") {
            return fallback
        }

        when (uri.host) {
            "font" -> {
                val fontName = uri.getQueryParameter("name") ?: return fallback
                val font = FontAsset.values().find { it.fontName == fontName } ?: return fallback

                // Serve the bundled font instead of the web one
                return try {
                    val stream = context.resources.openRawResource(font.resId)
                    Logger.e("Web resource [${font.mimeType}] ${font.fontName} replaced by app one.")
                    // Answers 200 with the raw resource stream. The wildcard
                    // Access-Control-Allow-Origin header lets a page of any origin use the font,
                    // which browsers require for cross-origin font loads.
                    WebResourceResponse(
                        font.mimeType, "UTF-8", 200, "OK",
                        hashMapOf("Access-Control-Allow-Origin" to "*"),
                        stream,
                    )
                } catch (error: Exception) {
                    Logger.d(
                        error,
                        "Web resource [${font.mimeType}] ${font.fontName} error while searching app resource."
                    )
                    fallback
                }
            }
            else -> Logger.e("Web resource $uri not handled.")
        }

        return fallback
    }
}
