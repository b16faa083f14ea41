package webview

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import fr.torralio.foundation.webview.MapNumberDeserializer
import logging.Logger
import org.json.JSONObject

/**
 * Expose functions that can be called from the JavaScript code and can call
 * WebView apis.
 *
 * All application specific functionality should be in the implementing classes.
 */
abstract class WebviewJsBridge(
    /**
     * The key for the url value if lmdHandleAction is called.
     */
    private val urlParam: String,

    /**
     * The key for the parameter value if lmdHandleAction is called.
     */
    private val parametersParam: String,
) {
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(object : TypeToken<HashMap<String, Any>>() {}.type, MapNumberDeserializer<Any>())
        .create()

    /**
     * Handle the lmdEditorial JavaScript actions.
     * If overridden, supercall should be the first instruction to intercept lmdEditorial actions.
     */
    open fun dispatchAction(url: String, parameters: HashMap<String, Any>) {
    }

    @JavascriptInterface
    fun lmdHandleAction(result: String?) {
        try {
            val jResult = JSONObject(result)
            val url = jResult.getString(urlParam)
            val parameters = jResult.getJSONObject(parametersParam).toString()
            val map = gson.fromJson<HashMap<String, Any>>(parameters, object : TypeToken<HashMap<String, Any>>() {}.type)
            dispatchAction(url, map)
        } catch (e: Exception) {
            Logger.d(e, "Can't parse result of lmd handle Action")
        }
    }

    @JavascriptInterface
    fun tagEvent(data: String) {
    }
}
