package app.webview2

import java.util.HashMap

/**
 * Forwards each parsed JavaScript action to the current listener. If no listener is set, the
 * action is dropped without notice.
 */
class JsActionBridge : JsActionHandler() {

    interface ActionListener {

        fun onAction(action: String, parameters: HashMap<String, Any>)
    }

    var listener: ActionListener? = null

    override fun handleAction(action: String, parameters: HashMap<String, Any>) {
        listener?.onAction(action, parameters)
    }

}
