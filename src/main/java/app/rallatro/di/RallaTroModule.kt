/*
 * Dagger module that wires the ad loading pieces: a configuration, an initializer, a loader, a
 * storage service, preference access and a consent-aware configuration helper. Several providers
 * only rebind an existing implementation to an aliased type. As a result,
 * ConfManagerRallaTroConfiguration serves as the configuration and ConsentDateProvider serves as
 * the preferences wherever those types are injected. No provider is scoped, so Dagger calls it
 * again for each injection.
 */
package app.rallatro.di

import android.content.Context
import android.content.SharedPreferences

import app.advertising.error.ErrorBuilder

import app.advertising.rallatro.RallaTroInitializer
import app.advertising.rallatro.RallaTroInterstitialLoader
import app.advertising.rallatro.RallaTroLoader

import app.cmp.service.CmpService

import app.rallatro.ConfManagerConsentPolicy
import app.rallatro.ConfManagerRallaTroConfigSource as ConfManagerRallaTroConfiguration
import app.rallatro.SmartHelper

import app.user.ConsentDateProvider

import com.fenrabex.fr.features.configuration.model.Conf

import dagger.Module
import dagger.Provides

import adconfig.SmartAdAdvertisingHelper
import app.rallatro.config.RallaTroConfiguration2 as SmartAdConfiguration
import app.smartads.RallaTroPreferences as SmartAdPreferences

import adstorage.RallaTroInterstitialService
import adstorage.RallaTroStorageImpl

import fr.torralio.configuration.ConfManager

import javax.inject.Named

@Module
class RallaTroModule {
    @Provides
    fun provideRallaTroService(
        rallaTroConfiguration: SmartAdConfiguration,
        prefs: SmartAdPreferences,
    ): SmartAdAdvertisingHelper {
        return SmartAdAdvertisingHelper(
            rallaTroConfiguration,
            prefs,
        )
    }

    /**
     * Pure rebinding: every request for the configuration type gets the ConfManager-backed source,
     * and the loader, initializer and storage below all receive it.
     */
    @Provides
    fun provideRallaTroConfiguration(
        tlrRallaTroConfiguration: ConfManagerRallaTroConfiguration
    ): SmartAdConfiguration = tlrRallaTroConfiguration

    @Provides
    fun provideRallaTroLoader(
        rallaTroInitializer: RallaTroInitializer,
        errorBuilder: ErrorBuilder,
        rallaTroConfiguration: SmartAdConfiguration,
    ): RallaTroLoader =
        RallaTroInterstitialLoader(rallaTroInitializer, errorBuilder, rallaTroConfiguration)

    @Provides
    fun provideRallaTroInitializer(
        context: Context,
        configuration: SmartAdConfiguration,
        errorBuilder: ErrorBuilder,
    ): RallaTroInitializer = RallaTroInitializer(context, configuration, errorBuilder)

    /**
     * Takes the named preferences, so it gets the dedicated file rather than any other
     * SharedPreferences binding.
     */
    @Provides
    fun provideRallaTroStorage(
        @Named("RallaTroSharedPreferences") sharedPreferences: SharedPreferences,
        rallaTroConfiguration: SmartAdConfiguration,
        context: Context,
    ): RallaTroInterstitialService {
        return RallaTroStorageImpl(sharedPreferences, rallaTroConfiguration, context)
    }

    @Provides
    fun provideRallaTroPreferences(
        rallaTroPrefsData: ConsentDateProvider,
    ): SmartAdPreferences {
        return rallaTroPrefsData
    }

    /**
     * The file is opened in private mode, so only this app can read it. Android returns the same
     * instance for the same name, so repeated provisions share their data.
     */
    @Provides
    @Named("RallaTroSharedPreferences")
    fun provideRallaTroSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            "SmartSharedPref", Context.MODE_PRIVATE
        )
    }

    /**
     * The policy receives the configuration manager, the injected CmpService and the preferences
     * bound above.
     */
    @Provides
    fun provideRallaTroConfigService(
        confManager: ConfManager<Conf>,
        cmpService: CmpService,
        rallaTroPreferences: SmartAdPreferences
    ): SmartHelper {
        return ConfManagerConsentPolicy(confManager, cmpService, rallaTroPreferences)
    }
}
