/*
 * Turns JSON messages from a WebView's JavaScript into an action name and a parameter map, then
 * passes them to the subclass's handleAction. A missing "action" or "parameters" key, malformed
 * JSON or any other exception is logged, and that message is dropped.
 */
package app.webview2

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.HashMap
import logging.Logger

abstract class JsActionHandler {

    abstract fun handleAction(action: String, parameters: HashMap<String, Any>)

    // Called from JavaScript with a JSON object holding an action name and its parameters
    @JavascriptInterface
    fun lmdHandleAction(actionWithParams: String?) {
        try {
            val rootObject = JSONObject(actionWithParams)
            val action = rootObject.getString("action")
            // The parameters object is re-serialised so that Gson can map it into a plain HashMap.
            // Gson reads JSON numbers into such a map as Double, so a 3 arrives as 3.0.
            val jsonParams = rootObject.getJSONObject("parameters").toString()
            val parameters = Gson().fromJson(
                jsonParams,
                ParametersTypeToken().type
            ) as HashMap<String, Any>
            // Exceptions thrown by handleAction are also caught below and are logged as parse
            // failures.
            handleAction(action, parameters)
        } catch (exception: Exception) {
            Logger.logError(exception, "Can't parse result of lmd handle Action")
        }
    }

    /**
     * This subclass keeps the generic HashMap<String, Any> type available to Gson at runtime.
     */
    class ParametersTypeToken : TypeToken<HashMap<String, Any>>()
}
