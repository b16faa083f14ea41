/*
 * Dagger module that wires the consent feature. It binds CmpConfigurationProvider and
 * CmpNavigatorImpl to the CMP library's interfaces and builds the data source, service, display
 * helper and network client around them. The Named qualifiers keep the CMP's SharedPreferences,
 * network configuration and OkHttp-based NetworkBuilderService apart from other bindings of the
 * same types. CmpNetworkConfigurationImpl feeds the CmpNetwork service, which CmpContentRepository
 * uses together with Moshi. CmpServiceImpl is built on CmpDataSource, and CmpManager is built on
 * CmpService.
 */
package app.consent2

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.advertising.error.ErrorBuilder
import app.cmp.service.CmpService
import app.cmp.service.CmpServiceImpl
import app.consent.CmpContentRepository
import app.consent.CmpDataSource
import app.consent.CmpDataSourceImpl
import app.consent.CmpNetworkDataSource
import cmp.CmpDisplayHelper
import cmp.CmpManager
import dagger.Module
import dagger.Provides
import device.CoroutinesDispatcherProvider
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.cmp.CmpModuleNavigator
import javax.inject.Named
import com.squareup.moshi.Moshi as f0_2
import network.client.NetworkBuilderService
import network.client.NetworkConfiguration
import network.client.NetworkInterceptor
import network.client.OkHttpClientFactory
import okhttp3.OkHttpClient

@Module
class CmpModule {

    @Provides
    fun provideCmpDataSource(
        cmpModuleConfiguration: CmpModuleConfiguration,
        @Named("CmpSharedPreferences") sharedPreferences: SharedPreferences,
        errorBuilder: ErrorBuilder
    ): CmpDataSource {
        return CmpDataSourceImpl(cmpModuleConfiguration, sharedPreferences, errorBuilder)
    }

    /**
     * Supplies CmpManager as the CmpDisplayHelper, combining the service with the configuration
     * and the navigator.
     */
    @Provides
    fun provideCmpUseCase(
        cmpService: CmpService,
        cmpModuleConfiguration: CmpModuleConfiguration,
        cmpModuleNavigator: CmpModuleNavigator
    ): CmpDisplayHelper {
        return CmpManager(cmpService, cmpModuleConfiguration, cmpModuleNavigator)
    }

    /**
     * Returns the injected provider unchanged, so consumers of CmpModuleConfiguration from this
     * module read the live configuration through CmpConfigurationProvider.
     */
    @Provides
    fun provideCmpModuleConfiguration(
        aecCmpModuleConfiguration: CmpConfigurationProvider
    ): CmpModuleConfiguration {
        return aecCmpModuleConfiguration
    }

    @Provides
    fun provideCmpModuleNavigator(
        aecCmpModuleNavigator: CmpNavigatorImpl
    ): CmpModuleNavigator {
        return aecCmpModuleNavigator
    }

    @Provides
    @Named("CmpNetworkConfiguration")
    fun provideCmpNetworkConfiguration(
        cmpNetworkConfiguration: CmpNetworkConfigurationImpl
    ): NetworkConfiguration {
        return cmpNetworkConfiguration
    }

    /**
     * The NetworkBuilderService it receives is the one named CmpNetwork, built further down from
     * the CMP network configuration.
     */
    @Provides
    fun provideCmpNetworkClient(
        cmpModuleConfiguration: CmpModuleConfiguration,
        errorBuilder: ErrorBuilder,
        @Named("CmpNetwork") networkBuilderService: NetworkBuilderService,
        moshi: f0_2
    ): CmpNetworkDataSource {
        return CmpContentRepository(
            cmpModuleConfiguration,
            errorBuilder,
            networkBuilderService,
            moshi
        )
    }

    @Provides
    fun provideCmpDataRepository(
        dispatcher: CoroutinesDispatcherProvider,
        cmpModuleConfiguration: CmpModuleConfiguration,
        cmpDataSource: CmpDataSource
    ): CmpService {
        return CmpServiceImpl(dispatcher, cmpModuleConfiguration, cmpDataSource)
    }

    @Provides
    @Named("CmpSharedPreferences")
    fun provideSharedPreferences(context: Context): SharedPreferences {
        // Uses the app's default preferences file, so the CMP data source stores its entries
        // there.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Depends on the CmpNetworkConfiguration binding above; swapping that qualifier would change
     * which headers, interceptors and cache the CMP client gets.
     */
    @Provides
    @Named("CmpNetwork")
    fun provideCmpNetworkService(
        @Named("CmpNetworkConfiguration") networkConfiguration: NetworkConfiguration,
        builder: OkHttpClient.Builder,
        networkInterceptor: NetworkInterceptor
    ): NetworkBuilderService {
        return OkHttpClientFactory(
            networkConfiguration,
            builder,
            networkInterceptor
        )
    }
}
