package device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import app.utils2.AppInfo
import fr.torralio.cmp.R

/**
 * Builds the device information for the application
 */
open class DeviceInfo(private val context: Context) : DeviceInfoProvider {
    init {
        val osVersion = AppInfo.osVersion
        val type = if (context.resources.getBoolean(R.bool.is_tablet)) "tablet" else "phone"
        val appVersion = AppInfo.getAppVersionNumber(context)
        val bundleId = AppInfo.getPackageName(context)
        val modelName = "${Build.MANUFACTURER} ${Build.MODEL}"

        hashMapOf(
            "deviceType" to type,
            "bundleId" to bundleId,
            "modelName" to modelName,
            "platformVersion" to Build.VERSION.SDK_INT,
            "appVersion" to appVersion,
            "platformName" to "Android"
        )
    }

    /** "tablet" or "phone", as the resources of the device declare it. */
    override val deviceType: String by lazy {
        if (context.resources.getBoolean(R.bool.is_tablet)) "tablet" else "phone"
    }

    /** "tablet" or "phone", as the size of the screen suggests it. */
    val typeForecast: String
        get() = if (Resources.getSystem().configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP) "tablet" else "phone"

    val isTablet: Boolean
        get() = deviceType == "tablet"

    override val deviceModel: String = "${Build.MANUFACTURER} ${Build.MODEL}"

    override val osVersion: String = AppInfo.osVersion

    @get:SuppressLint("HardwareIds")
    override val deviceId: String by lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    }

    /** Reads once the values that need the context, before the first screen asks for them. */
    fun initialize() {
        deviceType
        deviceId
    }

    /** True for a build that is not debuggable (the store build). */
    fun isProduction(): Boolean = !isDebug()

    fun isDebug(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** The width class of the screen the [context] is shown on. */
    fun containerStyle(context: Context): ContainerStyle {
        val widthDp = context.resources.configuration.screenWidthDp
        return when {
            widthDp < 360 -> ContainerStyle.XS
            widthDp < 600 -> ContainerStyle.S
            widthDp < 840 -> ContainerStyle.M
            widthDp < 1200 -> ContainerStyle.L
            else -> ContainerStyle.XL
        }
    }

    /** Width classes of the screen, from the smallest phone to the largest tablet. */
    enum class ContainerStyle { XS, S, M, L, XL }

    companion object {
        private const val TABLET_MIN_WIDTH_DP = 600
    }
}
