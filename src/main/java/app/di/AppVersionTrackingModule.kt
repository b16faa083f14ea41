/*
 * Supplies the app's AppVersionTracker by building a MigrationTask from configuration sources, the
 * user cache, Gson and two separately qualified SharedPreferences stores. Dagger resolves every
 * argument, so each one must be bound somewhere in the graph.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.auth2.UserCacheService
import app.chaine.mapping.MigrationTask
import app.config.storage.ConfigRepository
import app.conf2.ConfSelector
import migration.AppVersionTracker
import app.version.AppVersionTrackingConfiguration
import app.version.AppVersionTrackingService
import com.google.gson.Gson
import com.fenrabex.fr.features.configuration.model.Conf
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class AppVersionTrackingModule {

    @Provides
    fun provideAppVersionTracker(
        context: Context,
        appVersionTrackingService: AppVersionTrackingService,
        appVersionTrackingConfiguration: AppVersionTrackingConfiguration,
        confFileDataSource: ConfigRepository<Conf>,
        confSelector: ConfSelector,
        userCacheService: UserCacheService,
        @Named("UserDefaultPreferences") userDefaultPreferences: SharedPreferences,
        gson: Gson,
        @Named("pianoSharedPreferences") pianoSharedPreferences: SharedPreferences,
    ): AppVersionTracker = MigrationTask(
        context,
        appVersionTrackingService,
        appVersionTrackingConfiguration,
        confFileDataSource,
        confSelector,
        userCacheService,
        userDefaultPreferences,
        gson,
        pianoSharedPreferences,
    )
}
