/*
 * Supplies the editorial feature's Dagger graph. Most providers take an implementation the graph
 * already builds and hand it back under the interface that editorial, pager and network code asks
 * for. A few build objects directly: an OkHttp disk cache in an articles folder under the app
 * cache directory, a private SharedPreferences file that is then wrapped as EditorialStorage, an
 * OkHttpClientFactory made from a qualified network configuration, and a capping callback with
 * empty methods. String qualifiers from the companion object tie each producer to its consumers.
 * No provider is scoped, so each injection calls its method again.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.editorial2.ArticleService
import app.editorial2.EditorialContentRepository
import authwall.AuthenticationWallConfiguration
import editorial.bottombar.BottomBarConfiguration
import capping.CappingCallback
import dagger.Module
import dagger.Provides
import editorial.ArticleConfiguration
import editorial.AudioPlayerConfiguration
import editorial.EditorialAds
import editorial.EditorialModuleConfiguration
import editorial.EditorialPagerConfiguration
import editorial.EditorialRouteConfiguration
import editorial.LmdEditorialSchemeService as EditorialSchemeService
import fr.torralio.editorial.features.capping.CappingDisplayHelper
import java.io.File
import javax.inject.Named
import network.client.NetworkBuilderService
import network.client.NetworkConfiguration
import network.client.NetworkInterceptor
import network.client.OkHttpClientFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import pager.PagerService
import pager.PagerStoreProviderImpl
import app.readhistory.LocalReadArticlesStore
import app.readhistory.ReadArticlesService
import app.services.AppConfigurationProvider
import app.services.AuthenticationWallConfigurationImpl
import app.services.BottomTabStateStore
import app.services.CmpConsentManager
import app.services.EditorialBottomBarStyles
import app.services.HttpClientConfigImpl
import app.services.InterstitialAdController
import app.services.NavigationController
import app.services.NoOpAudioPlayerCallbacks
import app.services.PagerFragmentFactory
import app.services.PagerTabsSource
import analytics.events.EditorialAnalyticsDataService
import analytics.events.TeaserAnalyticsStore
import editorial.article.ui.EditorialStorage
import editorial.article.ui.SharedPreferencesWebviewActionHistory
import app.tabs2.KeyValueStore

@Module
class EditorialModule {

    // region EditorialConfiguration

    @Provides
    fun pagerService(pagerServiceImpl: PagerStoreProviderImpl): PagerService {
        // Dagger matches bindings by return type and qualifier, not by method name, so every
        // request for PagerService receives the PagerStoreProviderImpl instance created for that
        // request.
        return pagerServiceImpl
    }

    @Provides
    fun articleService(articleServiceImpl: EditorialContentRepository): ArticleService {
        return articleServiceImpl
    }

    @Provides
    @Named(EDITORIAL_ARTICLE_CACHE_DIR)
    fun editorialArticleCacheDir(context: Context): File {
        // The path is a child of the app's cache directory, which Android may clear when storage
        // runs low; creating the File only names the path and does not create the folder.
        return File(context.cacheDir, "articles")
    }

    @Provides
    @Named(EDITORIAL_ARTICLE_CACHE)
    fun editorialArticleCache(
        @Named(EDITORIAL_ARTICLE_CACHE_DIR) cacheDir: File,
    ): Cache {
        // The directory arrives through the same qualifier it is provided under. The limit is 50 ×
        // 1024 × 1024 = 52,428,800 bytes, past which OkHttp evicts entries.
        return Cache(cacheDir, EDITORIAL_ARTICLE_CACHE_SIZE_BYTES)
    }

    /**
     * Callback for the user capping feature
     *
     * @return CappingCallback instance for user capping
     */
    @Provides
    fun cappingCallback(): CappingCallback {
        // No-op implementation
        return object : CappingCallback {
            /**
             * Because this provider is unscoped, every injection gets a new anonymous callback
             * object.
             */
            override fun onCappingDisplayed() {
            }

            /**
             * The CappingDisplayHelper passed with an action is ignored.
             */
            override fun onCappingAction(action: CappingDisplayHelper) {
            }

            override fun onCappingDismissed() {
            }
        }
    }

    @Provides
    fun editorialAnalyticsDataService(editorialAnalyticsDataServiceImpl: TeaserAnalyticsStore): EditorialAnalyticsDataService =
        editorialAnalyticsDataServiceImpl

    // endregion

    // region PagerConfiguration

    @Provides
    @Named(EDITORIAL_SHARED_PREFERENCES)
    fun editorialSharedPreferences(context: Context): SharedPreferences {
        // Android returns the same SharedPreferences object for the same file name within a
        // process, so every injection under this qualifier reads and writes the same data.
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences("app_editorial_prefs", Context.MODE_PRIVATE)
    }

    @Provides
    fun editorialAds(editorialAdsImpl: InterstitialAdController): EditorialAds {
        return editorialAdsImpl
    }

    // endregion

    // region ArticleConfiguration

    @Provides
    fun editorialConfiguration(configuration: NoOpAudioPlayerCallbacks): AudioPlayerConfiguration {
        // Whatever the method name says, this binds AudioPlayerConfiguration to
        // NoOpAudioPlayerCallbacks, because Dagger only looks at the return type.
        return configuration
    }

    @Provides
    fun authenticationWallConfiguration(editorialAuthenticationWallConfigurationImpl: AuthenticationWallConfigurationImpl): AuthenticationWallConfiguration {
        return editorialAuthenticationWallConfigurationImpl
    }

    @Provides
    fun bottomBarConfiguration(bottomBarConfiguration: EditorialBottomBarStyles): BottomBarConfiguration {
        return bottomBarConfiguration
    }

    @Provides
    fun articleConfiguration(configuration: CmpConsentManager): ArticleConfiguration {
        return configuration
    }

    // endregion

    // region EditorialPagerSubscription

    @Provides
    fun cappingConfiguration(configuration: AppConfigurationProvider): EditorialModuleConfiguration {
        // Despite the method name, this supplies EditorialModuleConfiguration, backed by
        // AppConfigurationProvider.
        return configuration
    }

    @Provides
    fun subscriptionConfiguration(configuration: PagerTabsSource): EditorialPagerConfiguration {
        return configuration
    }

    @Provides
    fun pagerPreferences(pagerPreferences: BottomTabStateStore): KeyValueStore {
        return pagerPreferences
    }

    @Provides
    fun pushConfiguration(configuration: PagerFragmentFactory): EditorialRouteConfiguration {
        return configuration
    }

    @Provides
    fun mediaConfiguration(configuration: NavigationController): EditorialSchemeService {
        return configuration
    }

    // endregion

    // region EditorialNetwork

    @Provides
    @Named(EDITORIAL_ARTICLE_NETWORK_CONFIGURATION)
    fun editorialArticleNetworkConfiguration(networkConfiguration: HttpClientConfigImpl): NetworkConfiguration {
        // This is published under a qualifier so that it stays apart from any unqualified
        // NetworkConfiguration binding. The builder below asks for it by that same name.
        return networkConfiguration
    }

    @Provides
    @Named(EDITORIAL_ARTICLE_NETWORK_BUILDER)
    fun editorialArticleNetworkBuilder(
        @Named(EDITORIAL_ARTICLE_NETWORK_CONFIGURATION) networkConfiguration: NetworkConfiguration,
        client: OkHttpClient.Builder,
        networkInterceptor: NetworkInterceptor,
    ): NetworkBuilderService {
        // Combines the qualified configuration, the OkHttpClient.Builder and the
        // NetworkInterceptor from the graph into one OkHttpClientFactory, exposed as
        // NetworkBuilderService. If the configuration parameter lost its qualifier, Dagger would
        // look for an unqualified binding instead.
        return OkHttpClientFactory(networkConfiguration, client, networkInterceptor)
    }

    // endregion

    // region Pager repository

    @Provides
    fun readArticleService(readArticleService: LocalReadArticlesStore): ReadArticlesService {
        return readArticleService
    }

    @Provides
    fun editorialStorage(
        @Named(EDITORIAL_SHARED_PREFERENCES) editorialSharedPreferences: SharedPreferences,
    ): EditorialStorage {
        // Each injection gets a new wrapper, but the file underneath is the shared
        // app_editorial_prefs file. What EditorialStorage keeps therefore sits beside anything
        // else injected with this qualifier.
        return SharedPreferencesWebviewActionHistory(editorialSharedPreferences)
    }

    // endregion

    companion object {
        /**
         * These strings serve only as qualifiers, and a provider and its consumer meet only when
         * both carry the same string. Since the constants are private, only this class can name
         * them through these constants.
         */
        private const val EDITORIAL_ARTICLE_CACHE = "editorialArticleCache"
        private const val EDITORIAL_ARTICLE_CACHE_DIR = "editorialArticleCacheDir"
        private const val EDITORIAL_ARTICLE_CACHE_SIZE_BYTES: Long = 50 * 1024 * 1024
        private const val EDITORIAL_SHARED_PREFERENCES = "editorialSharedPreferences"
        private const val EDITORIAL_ARTICLE_NETWORK_CONFIGURATION = "editorialArticleNetworkConfiguration"
        private const val EDITORIAL_ARTICLE_NETWORK_BUILDER = "editorialArticleNetworkBuilder"
    }

}
