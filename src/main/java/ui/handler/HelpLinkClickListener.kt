/*
 * Dialog click handler that opens the configured help URL in the internal browser, whichever
 * button was pressed.
 */
package ui.handler

import android.content.DialogInterface
import com.fenrabex.fr.MainActivity
import webview.BrowserType

class HelpLinkClickListener(val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        helpUrl?.apply {
            activity.appNavigator.openUrl2(this, BrowserType.INTERNAL_BROWSER, false)
        }
    }

    /**
     * Read again from the current conf on each click. It gives null when thirdParties or canal is
     * missing, and then the click does nothing.
     */
    private val helpUrl: String?
        get() {
            val thirdParties = activity.confManager.getCurrentConf().thirdParties
            return if (thirdParties != null) {
                thirdParties.canal?.helpUrl
            } else null
        }
}
