/*
 * Dagger wiring for embedded content. Three ContentDataSource bindings (network, bundled assets,
 * stored files) are told apart only by @Named qualifiers and combined into one ContentRepository.
 * EmbeddedContentManager takes that repository and the configuration-backed settings, and
 * EmbeddedContentRefresher wraps the manager. The network source is built through a chain:
 * NetworkConfigurationImpl, then the named NetworkConfiguration, then the OkHttpClientFactory
 * builder, then a created client. None of the methods carries a scope annotation, so each
 * injection gets a new instance.
 */
package app.embeddedcontent

import android.content.Context
import app.embedded.EmbeddedContentProvider
import app.embedded.EmbeddedContentLoader
import app.embedded.EmbeddedContentStore
import app.embedded.assets.AssetDataSource
import app.embedded.assets.AssetFileManager
import app.embedded.assets.AssetFileManagerImpl
import app.embedded.configuration.EmbeddedContentConfiguration
import app.embedded.content.ContentDataSource
import app.embedded.content.ContentRepository
import app.embedded.content.EmbeddedContentRepositoryImpl
import com.fenrabex.fr.features.configuration.model.Conf
import dagger.Module
import dagger.Provides
import fr.torralio.configuration.ConfManager
import fr.torralio.embeddedcontent.EmbeddedContentManager
import javax.inject.Named
import network.client.NetworkBuilderService
import network.client.NetworkConfiguration
import network.client.NetworkInterceptor
import network.client.OkHttpClientFactory
import okhttp3.OkHttpClient

@Module
class EmbeddedContentModule {

    @Provides
    fun provideAssetFileManager(context: Context): AssetFileManager {
        // Reads from the assets of whatever Context the graph supplies.
        return AssetFileManagerImpl(context.assets)
    }

    @Provides
    @Named("assetsDataSource")
    fun provideAssetsDataSource(assetFileManager: AssetFileManager): ContentDataSource {
        return AssetDataSource(assetFileManager)
    }

    @Provides
    fun provideEmbeddedContentRefresher(
        embeddedContentManager: EmbeddedContentManager,
        configurationManager: ConfManager<Conf>
    ): EmbeddedContentRefresher {
        return EmbeddedContentRefresher(embeddedContentManager, configurationManager)
    }

    @Provides
    fun provideEmbeddedContentSettings(
        configurationManager: ConfManager<Conf>
    ): EmbeddedContentConfiguration {
        return ConfEmbeddedContentSettings(configurationManager)
    }

    @Provides
    fun provideEmbeddedContentManager(
        configuration: EmbeddedContentConfiguration,
        repository: ContentRepository
    ): EmbeddedContentManager {
        return EmbeddedContentManager(configuration, repository)
    }

    @Provides
    @Named("fileDataSource")
    fun provideFileDataSource(provider: EmbeddedContentProvider): ContentDataSource {
        // The file source reads through the EmbeddedContentProvider binding, which is an
        // EmbeddedContentStore built from the Context.
        return EmbeddedContentLoader(provider)
    }

    @Provides
    fun provideFileManager(context: Context): EmbeddedContentProvider {
        return EmbeddedContentStore(context)
    }

    /**
     * The qualifier keeps this builder apart from other NetworkBuilderService bindings, and it is
     * built from the embedded-content network configuration together with the shared client
     * builder and interceptor.
     */
    @Provides
    @Named("embeddedContentNetworkBuilder")
    fun provideNetworkBuilder(
        @Named("embeddedContentNetworkConfiguration") networkConfiguration: NetworkConfiguration,
        client: OkHttpClient.Builder,
        networkInterceptor: NetworkInterceptor,
    ): NetworkBuilderService {
        return OkHttpClientFactory(
            networkConfiguration = networkConfiguration,
            okHttpClientBuilder = client,
            networkInterceptor = networkInterceptor
        )
    }

    /**
     * Exposes the concrete NetworkConfigurationImpl under a name so the builder above gets this
     * configuration and not another NetworkConfiguration.
     */
    @Provides
    @Named("embeddedContentNetworkConfiguration")
    fun provideNetworkConfiguration(
        embeddedContentNetworkConfiguration: NetworkConfigurationImpl
    ): NetworkConfiguration {
        return embeddedContentNetworkConfiguration
    }

    @Provides
    @Named("networkDataSource")
    fun provideNetworkDataSource(
        @Named("embeddedContentNetworkBuilder") networkBuilderService: NetworkBuilderService
    ): ContentDataSource {
        // Fully qualified because the imported EmbeddedContentLoader is the file-based one. The
        // HTTP client is created each time this source is provided.
        return network.embedded.EmbeddedContentLoader(networkBuilderService.createClient())
    }

    @Provides
    fun provideEmbeddedContentRepository(
        @Named("networkDataSource") network: ContentDataSource,
        @Named("assetsDataSource") asset: ContentDataSource,
        @Named("fileDataSource") file: ContentDataSource
    ): ContentRepository {
        // Arguments are passed in the order network, file, asset, which is not the parameter
        // order. Changing the order or the qualifiers hands the wrong source to a slot.
        return EmbeddedContentRepositoryImpl(network, file, asset)
    }
}
