package providers

/** Gives the analytics providers what they know of the user and the device. */
interface AnalyticsUserInfoProvider {

    fun isRegistered(): Boolean

    fun isPremium(): Boolean

    fun getUserId(): String?

    fun getUserEmail(): String?

    fun getUserClass(): String?

    fun getDeviceId(): String

    fun getUserSubscription(): String?

    fun getUserIdentifier(): String?

    fun getPushToken(): String?

    fun getUserTier(): String

    fun getInstallationId(): String?

    fun getExtras(): LinkedHashMap<String, Any>
}
