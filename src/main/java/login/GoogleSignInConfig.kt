/*
 * Groups the Google sign-in client and the user info service, both supplied by constructor
 * injection.
 */
package login

import app.auth.UserInfoService
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import javax.inject.Inject

class GoogleSignInConfig @Inject constructor(
    val googleSignInClient: GoogleSignInClient,
    val userInfoService: UserInfoService
)
