/*
 * Supplies user and device attributes to analytics. Each user getter calls currentUser() again
 * rather than storing a user, so it reports whoever is current at call time. The device id comes
 * from DeviceInfo, and the push token and installation id come from the Batch SDK.
 */
package support

import app.auth.UserInfoService
import com.batch.android.Batch
import device.DeviceInfo
import extensions.AttributesMapper
import providers.AnalyticsUserInfoProvider
import javax.inject.Inject

class AnalyticsUserInfo @Inject constructor(
    private val deviceInfo: DeviceInfo,
    private val userInfoService: UserInfoService,
) : AnalyticsUserInfoProvider {

    override fun isRegistered(): Boolean {
        return userInfoService.currentUser().hasAccess()
    }

    override fun isPremium(): Boolean {
        return userInfoService.currentUser().hasPremiumService()
    }

    override fun getUserId(): String? {
        return userInfoService.currentUser().id
    }

    override fun getUserEmail(): String? {
        return userInfoService.currentUser().email
    }

    override fun getUserClass(): String? {
        return userInfoService.currentUser().userClass
    }

    override fun getDeviceId(): String {
        return deviceInfo.deviceId
    }

    override fun getUserSubscription(): String? {
        return userInfoService.currentUser().getAccessLevel()
    }

    /**
     * Prefers rawMagentoId and falls back to id when it is null, so the result is null only when
     * both are.
     */
    override fun getUserIdentifier(): String? {
        return with(userInfoService.currentUser()) {
            rawMagentoId ?: id
        }
    }

    override fun getPushToken(): String? {
        return Batch.Push.getLastKnownPushToken()
    }

    /**
     * Access is checked first, so a user with access and an id reports premium; an id without
     * access gives inscrit, and neither gives gratuit.
     */
    override fun getUserTier(): String {
        return with(userInfoService.currentUser()) {
            if (hasAccess()) "premium" else if (hasUserId()) "inscrit" else "gratuit"
        }
    }

    override fun getInstallationId(): String? {
        return Batch.User.getInstallationID()
    }

    /**
     * Collects four user fields, any of which may be null, into a map that
     * AttributesMapper.filterNotNullValues turns into the returned map.
     */
    override fun getExtras(): LinkedHashMap<String, Any> {
        return AttributesMapper.filterNotNullValues(
            hashMapOf(
                "user_class" to userInfoService.currentUser().userClass,
                "drupal_id" to userInfoService.currentUser().drupalId,
                "canal_id" to userInfoService.currentUser().canalId,
                "is_ghost" to userInfoService.currentUser().isGhost,
            ),
        )
    }
}
