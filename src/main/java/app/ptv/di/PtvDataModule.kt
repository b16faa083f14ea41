/*
 * Binds the network, cache, program service and advertising helper used by the TV program feature,
 * mostly by returning a given implementation under its interface type. The @Named qualifiers pair
 * producers with consumers: provideCacheDir feeds provideCache, and provideNetworkConfiguration
 * feeds provideNetworkClient.
 */
package app.ptv.di

import android.content.Context
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.TVProgramNetworkConfiguration
import com.fenrabex.fr.features.ptv.service.TVProgramService
import com.fenrabex.fr.features.ptv.service.TVProgramServiceImpl
import dagger.Module
import dagger.Provides
import fr.torralio.configuration.ConfManager
import rallatro.AdvertisingHelper
import rallatro.RallaTroInjector
import network.client.NetworkBuilderService
import network.client.NetworkConfiguration
import network.client.NetworkInterceptor
import network.client.OkHttpClientFactory
import java.io.File
import javax.inject.Named
import okhttp3.Cache
import okhttp3.OkHttpClient
import app.rallatro.SmartHelper

@Module
class PtvDataModule {

    @Provides
    @Named("tvProgramCache")
    fun provideCache(@Named("tvProgramCacheDir") cacheDir: File): Cache {
        // 20L keeps the product a Long: 20 * 1024 * 1024 = 20,971,520 bytes, the most OkHttp may
        // store in this cache before it evicts entries.
        val CACHE_SIZE = 20L * 1024 * 1024 // 20 MB
        return Cache(cacheDir, CACHE_SIZE)
    }

    @Provides
    @Named("tvProgramCacheDir")
    fun provideCacheDir(context: Context): File = File(context.cacheDir, "tv-program")

    @Provides
    @Named("tvProgramNetwork")
    fun provideNetworkClient(
        @Named("tvProgramNetworkConfiguration") networkConfiguration: NetworkConfiguration,
        client: OkHttpClient.Builder,
        networkInterceptor: NetworkInterceptor,
    ): NetworkBuilderService =
        OkHttpClientFactory(
            networkConfiguration,
            client,
            networkInterceptor
        )


    @Provides
    @Named("tvProgramNetworkConfiguration")
    fun provideNetworkConfiguration(tvProgramNetworkConfiguration: TVProgramNetworkConfiguration): NetworkConfiguration =
        tvProgramNetworkConfiguration

    @Provides
    fun provideTvProgramService(tvProgramServiceImpl: TVProgramServiceImpl): TVProgramService =
        tvProgramServiceImpl

    @Provides
    fun provideSmartHelper(
        confManager: ConfManager<Conf>,
        smartHelper: SmartHelper,
    ): AdvertisingHelper {
        return RallaTroInjector(confManager, smartHelper)
    }
}
