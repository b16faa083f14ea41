package app.contact

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import fr.torralio.cmp.R
import java.util.HashMap
import javax.inject.Inject
import templating.TemplateEngine
import app.utils2.AppInfo

class ContactPayloadBuilder @Inject constructor(
    private val context: Context,
    private val contactDataConfiguration: AnalyticsUserInfoProvider
) : ContactPayloadSource {

    override fun buildPayload(template: String?): String? {
        template ?: return null
        val encoderFor = TemplateEngine.instance().payloadEncoder().encoderFor(template)
        val map = HashMap<String, Any?>()
        map["os_name"] = "Android"
        map["os_version"] = AppInfo.osVersion
        Build.MANUFACTURER.let { manufacturer ->
            val model = Build.MODEL + ' ' + Build.BRAND + " (Android " + Build.VERSION.RELEASE + ") API-" + Build.VERSION.SDK_INT
            map["device_model"] = if (model.contains(manufacturer)) { model } else { "$manufacturer $model" }
        }
        val resources = context.resources
        map["device_type"] = if (resources.getBoolean(R.bool.is_tablet)) "Tablette" else "Mobile"
        map["bundle_id"] = AppInfo.getPackageName(context)
        map["app_version"] = AppInfo.getAppVersionName(context)
        map["build_number"] = try { context.packageManager.getPackageInfo(context.packageName, 0).versionCode } catch (unused: PackageManager.NameNotFoundException) { 0 }
        map["device_id"] = contactDataConfiguration.deviceId()
        map["batch_id"] = contactDataConfiguration.batchId()
        map["push_token"] = contactDataConfiguration.pushToken()
        map["user_email"] = contactDataConfiguration.userEmail()
        map["magento_id"] = contactDataConfiguration.magentoId()
        map["user_id"] = contactDataConfiguration.userId()
        map["user_status"] = contactDataConfiguration.userStatus()
        map["is_subscriber"] = contactDataConfiguration.isSubscriber()
        map["is_premium"] = contactDataConfiguration.isPremium()
        map["user_population"] = contactDataConfiguration.userPopulation()
        map["user_composite_product_code"] = contactDataConfiguration.userCompositeProductCode()
        contactDataConfiguration.extras?.let { map.putAll(it) }
        return encoderFor.encode(map)
    }
}
