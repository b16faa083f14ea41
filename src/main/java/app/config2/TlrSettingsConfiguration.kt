package app.config2

import androidx.fragment.app.FragmentActivity
import keyvalue.KeyValue
import webview.LocalResourcesUriHandler

/** Gives the settings of the webviews and shows the CMP dialog. */
interface TlrSettingsConfiguration {

    val localResourcesUriHandler: LocalResourcesUriHandler

    fun reset()

    fun showCmpDialog(activity: FragmentActivity, defaults: KeyValue?)

    fun getDeviceModel(): String

    /** "tablet" or "phone". */
    fun getDeviceType(): String

    fun getProtectedMediaIdAllowedDomains()

    fun getWebviewReadyTimeout(): Double?
}
