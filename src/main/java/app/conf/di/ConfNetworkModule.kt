/*
 * Dagger module that builds the objects used to download the configuration. The
 * NetworkConfigurationProvider is exposed under the "ConfNetworkConfiguration" qualifier. It is
 * then combined with an injected OkHttpClient.Builder and NetworkInterceptor to create the
 * "ConfNetwork" builder service, and both qualified objects are handed to ConfNetworkFetcher. The
 * @Named values on producers and parameters must match exactly, or Dagger cannot resolve the
 * bindings.
 */
package app.conf.di

import app.config.network.ConfNetworkFetcher
import confsetup.NetworkConfigurationProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import network.client.NetworkBuilderService
import network.client.NetworkConfiguration
import network.client.NetworkInterceptor
import network.client.OkHttpClientFactory
import okhttp3.OkHttpClient

@Module
class ConfNetworkModule {

    @Provides
    fun provideConfNetworkService(@Named("ConfNetworkConfiguration") confNetworkConfiguration: NetworkConfiguration, @Named("ConfNetwork") confNetworkBuilderService: NetworkBuilderService): ConfNetworkFetcher {
        return ConfNetworkFetcher(confNetworkConfiguration, confNetworkBuilderService)
    }

    @Provides
    @Named("ConfNetworkConfiguration")
    fun provideConfNetworkConfiguration(networkConfiguration: NetworkConfigurationProvider): NetworkConfiguration{
        // Returns the same provider instance typed as NetworkConfiguration, so only parameters
        // asking for this qualifier receive it.
        return networkConfiguration
    }

    @Provides
    @Named("ConfNetwork")
    fun provideConfNetwork(@Named("ConfNetworkConfiguration") networkConfiguration: NetworkConfiguration, client: OkHttpClient.Builder, networkInterceptor: NetworkInterceptor): NetworkBuilderService {
        return OkHttpClientFactory(networkConfiguration, client, networkInterceptor)
    }
}
