/*
 * Adapts injected collaborators to TlrSettingsConfiguration: the CMP dialog is delegated to
 * CmpDisplayHelper, device model and type come from DeviceInfo, and the webview ready timeout is
 * read from ConfManager's current Conf at call time. reset does nothing, so the provider keeps no
 * state of its own.
 */
package app.config2

import androidx.fragment.app.FragmentActivity
import cmp.CmpDisplayHelper
import com.fenrabex.fr.features.configuration.model.Conf
import device.DeviceInfo
import fr.torralio.configuration.ConfManager
import keyvalue.KeyValue
import javax.inject.Inject
import webview.LocalResourcesUriHandler

class ConfigurationProvider @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val cmpDisplayHelper: CmpDisplayHelper,
    private val localResourcesUriHandlerImpl: LocalResourcesUriHandler,
    private val deviceInfo: DeviceInfo,
) : TlrSettingsConfiguration {
    override val localResourcesUriHandler: LocalResourcesUriHandler
        get() = localResourcesUriHandlerImpl
    override fun reset() = Unit
    override fun showCmpDialog(activity: FragmentActivity, defaults: KeyValue?) {
        cmpDisplayHelper.showParameters(activity, defaults)
    }
    override fun getDeviceModel(): String = deviceInfo.deviceModel
    override fun getDeviceType(): String = deviceInfo.deviceType
    override fun getProtectedMediaIdAllowedDomains() = Unit
    /**
     * Null when the webviews section or its readyTimeOut is absent.
     */
    override fun getWebviewReadyTimeout(): Double? = confManager.getCurrentConf().webviews?.readyTimeOut
}
