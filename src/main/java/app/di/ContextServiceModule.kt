/*
 * Binds ContextService to PackageInstallChecker, which is built from the injected Context.
 */
package app.di

import android.content.Context
import app.rating.ContextService
import app.rating.PackageInstallChecker
import dagger.Module
import dagger.Provides

@Module
class ContextServiceModule {

    @Provides
    fun provideContextService(context: Context): ContextService = PackageInstallChecker(context)
}
