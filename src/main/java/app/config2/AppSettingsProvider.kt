/*
 * Supplies store settings by reading ConfManager's current Conf on each call, with no caching, so
 * values follow configuration changes; package name and device id come from AppInfo and
 * DeviceInfo.
 */
package app.config2

import android.app.Application
import android.content.Context
import app.utils2.AppInfo
import com.fenrabex.fr.features.configuration.model.Conf
import device.DeviceInfo
import fr.torralio.configuration.ConfManager
import app.store.StoreConfiguration
import javax.inject.Inject

class AppSettingsProvider @Inject constructor(context: Application, private val confManager: ConfManager<Conf>, private val deviceInfo: DeviceInfo) : StoreConfiguration {
    private val context: Context = context
    override fun reset() = Unit
    override fun getPackageName(): String = AppInfo.getPackageName(context)
    override fun getBaseUrl(): String = confManager.getCurrentConf().application?.baseUrl ?: "https://apps.publisher.example"
    override fun getDeviceId(): String = deviceInfo.deviceId
    /**
     * Copies the plan tag list into a new HashSet, so duplicates collapse; a missing subscription,
     * tags or plan list gives an empty set.
     */
    override fun getPlanTags(): HashSet<String> = confManager.getCurrentConf().subscription?.backwardCompatibleTags?.plan?.let { HashSet(it) } ?: hashSetOf()
    /**
     * Unlike the tag getters, this returns null rather than an empty set when no product ids are
     * configured.
     */
    override fun getProductIds(): HashSet<String>? = confManager.getCurrentConf().subscription?.productsIds?.let { HashSet(it) }
    override fun getOfferTags(): HashSet<String> = confManager.getCurrentConf().subscription?.backwardCompatibleTags?.offer?.let { HashSet(it) } ?: hashSetOf()
}
