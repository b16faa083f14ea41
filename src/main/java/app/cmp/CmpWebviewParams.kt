/*
 * Builds the parameter map passed to the page template. The map always carries the accessibility
 * settings and the platform name.
 */
package app.cmp

import fr.torralio.cmp.CmpModuleConfiguration
import org.json.JSONObject
import javax.inject.Inject

class CmpWebviewParams @Inject constructor(
    val configuration: CmpModuleConfiguration
) {
    /**
     * Each optional argument is added only when it is non-null. Passing only analyticsSource gives
     * three keys: accessibility, platformName and analyticsSource.
     */
    fun buildParams(
        consent: Map<String, Any>? = null,
        analyticsSource: String? = null,
        loadingStartDate: String? = null,
        renderingStartDate: String? = null
    ) = mutableMapOf<String, Any>().apply {
        val accessibility = JSONObject(
            mapOf(
                "textSize" to configuration.textSizeClazz,
                "theme" to configuration.nightModeToClassName
            )
        )
        set("accessibility", accessibility)
        set("platformName", "Android")
        consent?.let { set("consent", it) }
        analyticsSource?.let { set("analyticsSource", it) }
        loadingStartDate?.let { set("loadingStartDate", it) }
        renderingStartDate?.let { set("renderingStartDate", it) }
    }
}
