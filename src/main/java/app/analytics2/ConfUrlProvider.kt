/*
 * Exposes the current configuration held by ConfManager through the ModuleConfiguration contract,
 * with no state of its own. Every getter calls confManager.getCurrentConf() when it is called, so
 * a later conf change is seen by the next call. Each URL string is turned into a Uri with
 * Uri.parse only when it is present. A missing subscription, user or urls block, or a missing
 * field, yields null through the safe-call chain. Intervals are passed through unchanged as
 * Doubles, the Google sign-in client id comes from GoogleSignInConfig, the favourites sync values
 * are constants, and the lifecycle callbacks do nothing.
 */
package app.analytics2

import configuration.ModuleConfiguration
import android.net.Uri
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import fr.torralio.user.CookiesList
import javax.inject.Inject

class ConfUrlProvider @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val googleSignInConfig: GoogleSignInConfig
) : ModuleConfiguration {

    override fun getDefaultsKeyPrefix() {
    }

    /**
     * The session, subscription, purchase, logout and store hooks are empty, because there is
     * nothing cached here that would need resetting.
     */
    override fun onSessionStart() {
    }

    override fun onSessionReset() {
    }

    override fun onSubscriptionChange() {
    }

    override fun onPurchaseRestored() {
    }

    override fun onUserLogout() {
    }

    override fun onStoreReset() {
    }

    /**
     * This is null when subscription, urls or associateReceipt is null. Otherwise Uri.parse does
     * not validate the string, so a malformed value still comes back as a Uri and not as null.
     */
    override fun getAssociateReceipt(): Uri? {
        return confManager.getCurrentConf().subscription?.urls?.associateReceipt?.let { Uri.parse(it) }
    }

    /**
     * The conf value is returned as stored, with no default. The six receipt-check getters differ
     * only in which receiptCheck field they read.
     */
    override fun getMaxInterval(): Double? {
        return confManager.getCurrentConf().subscription?.receiptCheck?.maxInterval
    }

    override fun getSuccessInterval(): Double? {
        return confManager.getCurrentConf().subscription?.receiptCheck?.successInterval
    }

    override fun getFailureInterval(): Double? {
        return confManager.getCurrentConf().subscription?.receiptCheck?.failureInterval
    }

    override fun getSwaMaxInterval(): Double? {
        return confManager.getCurrentConf().subscription?.receiptCheck?.swaMaxInterval
    }

    override fun getSwaSuccessInterval(): Double? {
        return confManager.getCurrentConf().subscription?.receiptCheck?.swaSuccessInterval
    }

    override fun getSwaFailureInterval(): Double? {
        return confManager.getCurrentConf().subscription?.receiptCheck?.swaFailureInterval
    }

    override fun getReceiptInfo(): Uri? {
        return confManager.getCurrentConf().subscription?.urls?.receiptInfo?.let { Uri.parse(it) }
    }

    override fun getSilentReceiptInfo(): Uri? {
        return confManager.getCurrentConf().subscription?.urls?.silentReceiptInfo?.let { Uri.parse(it) }
    }

    override fun getSilentAssociateReceipt(): Uri? {
        return confManager.getCurrentConf().subscription?.urls?.silentAssociateReceipt?.let {
            Uri.parse(
                it
            )
        }
    }

    /**
     * The login timing values come from the user block, and all of them are null when the conf has
     * no user section.
     */
    override fun getLoginMaxInterval(): Double? {
        return confManager.getCurrentConf().user?.loginMaxInterval
    }

    override fun getLoginSuccessInterval(): Double? {
        return confManager.getCurrentConf().user?.loginSuccessInterval
    }

    override fun getLoginFailureInterval(): Double? {
        return confManager.getCurrentConf().user?.loginFailureInterval
    }

    override fun getLoginMaxLogoutDelay(): Double? {
        return confManager.getCurrentConf().user?.loginMaxLogoutDelay
    }

    /**
     * The conf's list is returned as is. It is null when user or logoutCookies is missing, and an
     * empty list stays empty.
     */
    override fun getLogoutCookies(): List<CookiesList>? {
        return confManager.getCurrentConf().user?.logoutCookies
    }

    override fun getLogin(): Uri? {
        return confManager.getCurrentConf().user?.urls?.login?.let { Uri.parse(it) }
    }

    override fun getSignup(): Uri? {
        return confManager.getCurrentConf().user?.urls?.signup?.let { Uri.parse(it) }
    }

    override fun getSilentLogin(): Uri? {
        return confManager.getCurrentConf().user?.urls?.silentLogin?.let { Uri.parse(it) }
    }

    override val googleLogin: Uri? get() = confManager.getCurrentConf().user?.urls?.googleLogin?.let {
        Uri.parse(
            it
        )
    }

    override val googleSilentLogin: Uri?
        get() = confManager.getCurrentConf().user?.urls?.googleSilentLogin?.let { Uri.parse(it) }

    override val googleSignup: Uri? get() = confManager.getCurrentConf().user?.urls?.googleSignup?.let {
        Uri.parse(
            it
        )
    }

    /**
     * This is non-null and read from GoogleSignInConfig rather than from the current conf.
     */
    override val signInClientId: String get() = googleSignInConfig.clientId

    override val googleRefreshToken: Uri?
        get() = confManager.getCurrentConf().user?.urls?.googleRefreshToken?.let { Uri.parse(it) }

    override fun getCanalLogin(): Uri? {
        return confManager.getCurrentConf().user?.urls?.canalLogin?.let { Uri.parse(it) }
    }

    override fun getCanalSilentLogin(): Uri? {
        return confManager.getCurrentConf().user?.urls?.canalSilentLogin?.let { Uri.parse(it) }
    }

    override fun getCanalSsoCredentials(): Uri? {
        return confManager.getCurrentConf().user?.urls?.canalSsoCredentials?.let { Uri.parse(it) }
    }

    /**
     * It falls back to "premium" only when user or premiumService is null. An empty string from
     * the conf is returned unchanged.
     */
    override fun getPremiumService(): String {
        return confManager.getCurrentConf().user?.premiumService ?: "premium"
    }

    // the conf gives no favourites intervals: the least ones the sync manager allows
    override fun favoritesSyncIntervalInSeconds(): Double = 300.0

    /**
     * The lower bound for the favourites sync interval is a fixed 10 seconds, regardless of the
     * conf.
     */
    override fun minimumFavoritesSyncIntervalInSeconds(): Double = 10.0

    /**
     * The push-triggered interval uses the same 300 seconds as the regular favourites interval.
     */
    override fun favoritesSyncIntervalOnPushInSeconds(): Double = 300.0

    /**
     * This is nullable like the other login intervals, and null when the conf has no user block.
     */
    override fun getLoginFromPushMaxInterval(): Double? {
        return confManager.getCurrentConf().user?.loginFromPushMaxInterval
    }
}
