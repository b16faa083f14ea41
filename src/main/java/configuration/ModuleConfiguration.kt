package configuration

import android.net.Uri
import fr.torralio.user.CookiesList

/**
 * What the user module reads from the app's configuration: the addresses of the user API
 * (`conf.user.urls`), the cookies to set on logout and the hook before its requests.
 */
interface ModuleConfiguration {

    fun getLogin(): Uri?

    fun getSilentLogin(): Uri?

    fun getSignup(): Uri?

    val googleLogin: Uri?

    val googleSilentLogin: Uri?

    val googleSignup: Uri?

    /** The server client id that Google sign-in asks an ID token for. */
    val signInClientId: String

    /** Address that exchanges a Google ID token for a refresh token. */
    val googleRefreshToken: Uri?

    fun getCanalLogin(): Uri?

    fun getCanalSilentLogin(): Uri?

    /** Address that gives the credentials of a CANAL account signed in through the CANAL SSO. */
    fun getCanalSsoCredentials(): Uri?

    /** The cookies that replace the user's ones on logout. */
    fun getLogoutCookies(): List<CookiesList>?

    /** Hooks of the user and store sessions. */
    fun getDefaultsKeyPrefix()

    fun onSessionStart()

    fun onSessionReset()

    fun onSubscriptionChange()

    fun onPurchaseRestored()

    fun onUserLogout()

    fun onStoreReset()

    /** Receipt API (`conf.subscription.urls`) and the intervals of the receipt and login checks, in seconds. */
    fun getAssociateReceipt(): Uri?

    fun getSilentAssociateReceipt(): Uri?

    fun getReceiptInfo(): Uri?

    fun getSilentReceiptInfo(): Uri?

    fun getMaxInterval(): Double?

    fun getSuccessInterval(): Double?

    fun getFailureInterval(): Double?

    fun getSwaMaxInterval(): Double?

    fun getSwaSuccessInterval(): Double?

    fun getSwaFailureInterval(): Double?

    fun getLoginMaxInterval(): Double?

    fun getLoginSuccessInterval(): Double?

    fun getLoginFailureInterval(): Double?

    fun getLoginMaxLogoutDelay(): Double?

    fun getLoginFromPushMaxInterval(): Double?

    /** The favourites' sync intervals, in seconds: after a sync that succeeded, after one that failed, on a start from a push. */
    fun favoritesSyncIntervalInSeconds(): Double

    fun minimumFavoritesSyncIntervalInSeconds(): Double

    fun favoritesSyncIntervalOnPushInSeconds(): Double

    /** The service that gives premium access (`user.premium_service`). */
    fun getPremiumService(): String

    /** Called before each request to the user API; like the session hooks above, the configuration has nothing to prepare by default. */
    fun prepareRequest() {}

    /** Called when the user holds only a Google Play subscription (no account); a session hook like those above. */
    fun clearGooglePlayState() {}
}
