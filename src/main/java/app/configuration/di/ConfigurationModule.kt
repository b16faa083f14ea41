/*
 * Binds ConfigRepository for Dagger to a ConfigRepositoryImpl built from the injected Context and
 * ConfManager<Conf>; since no scope is declared, each request creates a new instance.
 */
package app.configuration.di

import android.content.Context
import app.configuration.repository.ConfigRepositoryImpl
import app.reader.ConfigRepository
import com.fenrabex.fr.features.configuration.model.Conf
import dagger.Module
import dagger.Provides
import fr.torralio.configuration.ConfManager

/**
 * The [Module] for configuration.
 */
@Module
class ConfigurationModule {
    @Provides
    fun provideConfigRepository(context: Context, confManager: ConfManager<Conf>): ConfigRepository = ConfigRepositoryImpl(context, confManager)
}
