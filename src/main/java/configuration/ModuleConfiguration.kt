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

    /** Called before each request to the user API; the configuration has nothing to prepare by default. */
    fun prepareRequest() {}
}
