/*
 * Supplies editorial configuration and services to the Dagger graph, with one provider for each of
 * the fourteen constructor arguments. Every provider returns its stored instance unchanged, so the
 * module creates nothing and all consumers of a type share the object supplied when the module was
 * built. Bindings are keyed by type, and only the network builder carries a qualifier; a second
 * unqualified binding of any of these types in the same component would make Dagger reject the
 * graph as a duplicate.
 */
package app.di3

import authwall.AuthenticationWallConfiguration
import settings.UserSettingsService
import app.tabs2.KeyValueStore
import app.webview3.WebviewService
import dagger.Module
import dagger.Provides
import editorial.bottombar.BottomBarConfiguration
import editorial.ArticleConfiguration
import editorial.AudioPlayerConfiguration
import editorial.EditorialAds
import editorial.EditorialModuleConfiguration
import editorial.EditorialPagerConfiguration
import editorial.EditorialRouteConfiguration
import editorial.LmdEditorialSchemeService
import javax.inject.Named
import network.client.NetworkBuilderService
import pager.PagerService

/**
 * Because the constructor takes arguments, Dagger cannot instantiate this module itself; the
 * component's builder or factory must be given a built instance.
 */
@Module
class LmdEditorialModule (
    private val lmdEditorialModuleConfiguration: EditorialModuleConfiguration,
    private val lmdEditorialAudioplayerConfiguration: AudioPlayerConfiguration,
    private val lmdEditorialPagerConfiguration: EditorialPagerConfiguration,
    private val lmdEditorialRouteConfiguration: EditorialRouteConfiguration,
    private val lmdEditorialCmpConfiguration: ArticleConfiguration,
    private val lmdEditorialSchemeService: LmdEditorialSchemeService,
    private val bottomBarConfiguration: BottomBarConfiguration,
    private val lmdEditorialAds: EditorialAds,
    private val lmdEditorialAuthenticationWallConfiguration: AuthenticationWallConfiguration,
    private val userSettingsService: UserSettingsService,
    private val editorialArticleNetworkBuilderService: NetworkBuilderService,
    private val lmdEditorialPagerPreferences: KeyValueStore,
    private val pagerService: PagerService,
    private val webviewService: WebviewService
) {
    @Provides
    @Named("editorialArticleNetworkBuilder")
    fun provideArticleNetworkBuilder(): NetworkBuilderService = editorialArticleNetworkBuilderService

    @Provides
    fun provideAdsConfiguration(): EditorialAds = lmdEditorialAds

    @Provides
    fun provideAudioplayerConfiguration(): AudioPlayerConfiguration = lmdEditorialAudioplayerConfiguration

    @Provides
    fun provideAuthenticationWallConfiguration(): AuthenticationWallConfiguration = lmdEditorialAuthenticationWallConfiguration

    @Provides
    fun provideBottomBarConfiguration(): BottomBarConfiguration =  bottomBarConfiguration

    @Provides
    fun provideCmpConfiguration(): ArticleConfiguration = lmdEditorialCmpConfiguration

    @Provides
    fun provideModuleConfiguration(): EditorialModuleConfiguration = lmdEditorialModuleConfiguration

    @Provides
    fun providePagerConfiguration(): EditorialPagerConfiguration = lmdEditorialPagerConfiguration

    /**
     * Bound as a plain KeyValueStore with no qualifier, so any unqualified KeyValueStore injected
     * from this component receives this pager store.
     */
    @Provides
    fun providePagerPreferences(): KeyValueStore = lmdEditorialPagerPreferences

    @Provides
    fun provideRouteConfiguration(): EditorialRouteConfiguration =  lmdEditorialRouteConfiguration

    @Provides
    fun provideSchemeService(): LmdEditorialSchemeService = lmdEditorialSchemeService

    @Provides
    fun providePagerService(): PagerService = pagerService

    @Provides
    fun provideUserSettingsService(): UserSettingsService = userSettingsService

    @Provides
    fun provideWebviewService(): WebviewService = webviewService
}
