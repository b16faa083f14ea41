/*
 * Builds the Google Sign-In client, requesting the user's email and an ID token.
 */
package app.di

import android.content.Context
import configuration.ModuleConfiguration
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import dagger.Module
import dagger.Provides

@Module
class GoogleSignInModule {

    @Provides
    fun provideGoogleSignInClient(
        tlrUserModuleConfiguration: ModuleConfiguration,
        context: Context,
    ): GoogleSignInClient {
        // The ID token is requested for signInClientId from the module configuration, so that
        // value decides which client ID the token is issued for.
        val gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(tlrUserModuleConfiguration.signInClientId)
            .build()

        return GoogleSignIn.getClient(context, gso)
    }
}
