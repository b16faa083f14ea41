/*
 * Renders a caller-supplied template into a contact payload. The template is compiled through the
 * shared template engine. It is then filled from a map of device fields from Build, app fields
 * from resources and package info, and user fields from the injected info provider. Provider
 * extras are merged last, and the rendered string is returned.
 */
package app.contact

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import fr.torralio.cmp.R
import java.util.HashMap
import javax.inject.Inject
import templating.TemplateEngine
import app.utils2.AppInfo
import providers.AnalyticsUserInfoProvider

class ContactPayloadBuilder @Inject constructor(
    private val context: Context,
    private val contactDataConfiguration: AnalyticsUserInfoProvider
) : ContactPayloadSource {

    override fun buildPayload(template: String?): String? {
        // A null template returns null without touching the engine.
        template ?: return null
        val encoderFor = TemplateEngine.shared().configuration().compiler().compile(template)
        val map = HashMap<String, Any?>()
        map["os_name"] = "Android"
        map["os_version"] = AppInfo.osVersion
        Build.MANUFACTURER.let { manufacturer ->
            val model = Build.MODEL + ' ' + Build.BRAND + " (Android " + Build.VERSION.RELEASE + ") API-" + Build.VERSION.SDK_INT
            // If the model string already contains the manufacturer it is kept as it is, otherwise
            // the manufacturer is prefixed so the name is not doubled.
            map["device_model"] = if (model.contains(manufacturer)) { model } else { "$manufacturer $model" }
        }
        val resources = context.resources
        // The device type comes from a boolean resource, so it follows the resource qualifiers
        // that match the device.
        map["device_type"] = if (resources.getBoolean(R.bool.is_tablet)) "Tablette" else "Mobile"
        map["bundle_id"] = AppInfo.getPackageName(context)
        map["app_version"] = AppInfo.getAppVersionName(context)
        // When the package lookup fails, the build number becomes 0 instead of the call failing.
        map["build_number"] = try { context.packageManager.getPackageInfo(context.packageName, 0).versionCode } catch (unused: PackageManager.NameNotFoundException) { 0 }
        map["device_id"] = contactDataConfiguration.getDeviceId()
        map["batch_id"] = contactDataConfiguration.getInstallationId()
        map["push_token"] = contactDataConfiguration.getPushToken()
        map["user_email"] = contactDataConfiguration.getUserEmail()
        map["magento_id"] = contactDataConfiguration.getUserIdentifier()
        map["user_id"] = contactDataConfiguration.getUserId()
        map["user_status"] = contactDataConfiguration.getUserClass()
        map["is_subscriber"] = contactDataConfiguration.isRegistered()
        map["is_premium"] = contactDataConfiguration.isPremium()
        map["user_population"] = contactDataConfiguration.getUserTier()
        map["user_composite_product_code"] = contactDataConfiguration.getUserSubscription()
        // Extras are merged last, so an extra with a key used above replaces that value.
        contactDataConfiguration.getExtras().let { map.putAll(it) }
        return encoderFor.render(map)
    }
}
