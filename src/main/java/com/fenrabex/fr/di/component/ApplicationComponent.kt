/*
 * Declares the Dagger root graph for the application, built from four modules and seeded with the
 * Application instance through its Builder. The generated implementation is created by calling
 * application() and then build(). After that, inject fills TlrApplication's injected members, and
 * each accessor hands out one binding so callers outside injection can pull objects from the
 * graph. Accessors are matched to bindings by return type plus any @Named qualifier, never by
 * method name, so a name here says nothing about what is returned.
 */
package com.fenrabex.fr.di.component

import rallatro.AdvertisingHelper
import app.advertising.AdvertisingIdSource
import analytics2.AnalyticsDataSource
import android.app.Application
import android.content.SharedPreferences
import appupdater.AppUpdaterActivityCallback
import appupdater.AppUpdaterNavigator
import appupdater.AppUpdaterResources
import app.analytics3.AdConfigProvider
import app.analytics3.AppsFlyerAnalyticsProvider
import app.analytics3.OneLinkChecker
import app.auth.UserInfoService
import app.analytics.batch.BatchAnalyticsProvider
import app.billing.BillingDataSource
import app.billing.TransactionService
import capping.CappingCallback
import app.consent.CmpNetworkDataSource
import com.squareup.picasso.Picasso
import com.fenrabex.fr.TlrApplication
import com.fenrabex.fr.application.services.AppWorkflowManager
import com.fenrabex.fr.features.analytics.providers.firebase.FirebaseAnalyticsProvider
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.TVProgramService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import cmp.CmpDisplayHelper
import app.cmp.service.CmpService
import device.CoroutinesDispatcherProvider
import dagger.BindsInstance
import dagger.Component
import app.deeplink.AppNavigator
import device.DeviceInfo
import app.di.ContextBindingModule
import editorial.ArticleConfiguration
import editorial.AudioPlayerConfiguration
import editorial.bottombar.BottomBarConfiguration
import editorial.EditorialModuleConfiguration
import editorial.EditorialPagerConfiguration
import editorial.EditorialRouteConfiguration
import app.config2.TlrSettingsConfiguration as SettingsConfiguration
import editorial.EditorialAds
import analytics.events.EditorialAnalyticsDataService
import editorial.article.ui.EditorialStorage
import errorhandling.ErrorHandler
import app.advertising.error.ErrorBuilder
import favorites.FavoritesService
import forcedupdate.AppUpdateManager
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.cmp.CmpModuleNavigator
import fr.torralio.configuration.ConfManager
import fr.torralio.embeddedcontent.EmbeddedContentManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import coil.ImageLoader
import ui.injection.FragmentBindingModule
import javax.inject.Named
import json.JsonSerializer
import app.tabs2.KeyValueStore
import launch.AppLaunchInfoHelper
import locale.LocaleService
import app.module.AppModule
import app.di.EditorialModule
import network.client.NetworkBuilderService
import omnibus.OmnibusService
import pager.PagerService
import analytics.piano.PianoAnalyticsProvider
import app.readhistory.ReadArticlesService
import app.navigation2.RouteController
import editorial.LmdEditorialSchemeService as EditorialSchemeService
import app.state.StateSaver
import app.store.StoreConfiguration
import app.subscription.SubscriptionService
import app.subscription.SubscriptionService2
import subscription.embedded.SubscriptionEmbeddedContentService
import analytics2.Analytics
import settings.UserSettingsService
import migration.AppVersionTracker
import fragment.visibility.PagerVisibilityManager
import webview.LocalResourcesUriHandler
import webview.ApplicationVarsService
import com.squareup.moshi.Moshi
import authwall.AuthenticationWallConfiguration
import app.webview3.WebviewService

@Component(
    modules = [
        FragmentBindingModule::class,
        ContextBindingModule::class,
        EditorialModule::class,
        AppModule::class,
    ],
)
/**
 * Dagger generates an implementation of this interface. Each no-argument method is a provision
 * method whose return type, together with its qualifier, is the key looked up in the graph.
 */
interface ApplicationComponent {

    fun inject(application: TlrApplication)

    /**
     * Qualified by "logo", so this returns the Picasso binding keyed with that name, which is
     * separate from any unqualified Picasso binding.
     */
    @Named("logo")
    fun getLogoPicasso(): Picasso

    fun getContext(): Application

    /**
     * The key includes the type argument, so only a binding declared for ConfManager<Conf>
     * matches. A raw or differently parameterized ConfManager would not satisfy it.
     */
    fun getConfManager(): ConfManager<Conf>

    fun getWebviewManager(): AnalyticsDataSource

    fun getStorageHelper(): StateSaver

    fun getRemoteConfigManager(): PianoAnalyticsProvider

    fun getStartupManager(): PagerService

    fun getPushManager(): UserSettingsService

    fun getWebviewCache(): AdvertisingIdSource

    fun getImageCache(): ImageLoader

    fun getOnboardingManager(): KeyValueStore

    fun getDownloadManager(): BatchAnalyticsProvider

    fun getImageLoader(): AdvertisingHelper

    fun getEmbeddedContent(): EmbeddedContentManager

    fun getCacheManager(): SubscriptionEmbeddedContentService

    fun getTvProgramService(): TVProgramService

    fun getSearchManager(): SettingsConfiguration

    fun getLocaleManager(): CmpDisplayHelper

    fun getOfflineManager(): TransactionService

    fun getPlayerManager(): ErrorHandler

    fun getNotificationManager(): StoreConfiguration

    fun getKeyValueStoreManager(): OmnibusService

    fun getTrackingManager(): OneLinkChecker

    fun getPaywallManager(): WebviewService

    fun getChannelManager(): ReadArticlesService

    fun getSearchIndex(): FavoritesService

    @Named("CmpNetwork")
    fun getCmpNetwork(): NetworkBuilderService

    fun getAppVisibility(): AppVisibilityHelper

    fun getAnalyticsManager(): EditorialAds

    fun getDataStore(): CappingCallback

    fun getRouteManager(): RouteController

    fun getRemoteLogger(): EditorialRouteConfiguration

    fun getPermissionManager(): EditorialPagerConfiguration

    fun getConnectivityManager(): ArticleConfiguration

    fun getSessionManager(): EditorialSchemeService

    fun getNetworkMonitor(): AppVersionTracker

    fun getAppWorkflowManager(): AppWorkflowManager

    fun getLoggerManager(): AudioPlayerConfiguration

    fun getConsentManager(): BottomBarConfiguration

    fun getCmpConfiguration(): CmpModuleConfiguration

    fun getLoginSession(): UserInfoService

    fun getReceiptManager(): SubscriptionService

    fun getSubscriptionPurchaseService(): SubscriptionService2

    fun getSubscriptionManager(): CmpService

    /**
     * Provision methods need no get prefix; Dagger only looks at the return type and qualifier.
     */
    fun appUpdaterActivityCallback(): AppUpdaterActivityCallback

    fun getAppUpdaterNavigator(): AppUpdaterNavigator

    fun getUpdateRepository(): AppUpdaterResources

    fun getJsonParser(): EditorialAnalyticsDataService

    fun getDeepLinkHandler(): CmpNetworkDataSource

    fun getAppNavigator(): AppNavigator

    fun getTrackingSession(): AppsFlyerAnalyticsProvider

    fun getTrackingDispatcher(): AdConfigProvider

    fun getProgramGuideManager(): BillingDataSource

    fun getAdvertisingManager(): LocalResourcesUriHandler

    /**
     * Only a SharedPreferences provided under the "editorialSharedPreferences" name satisfies
     * this; an unqualified SharedPreferences binding does not.
     */
    @Named("editorialSharedPreferences")
    fun getEditorialSharedPreferences(): SharedPreferences

    fun getPrivacyManager(): ErrorBuilder

    fun getFilterService(): FilterService

    fun getTvProgramEmbeddedContent(): TVProgramEmbeddedContentService

    fun getUserRepository(): EditorialStorage

    fun getAbTestProvider(): CoroutinesDispatcherProvider

    fun getWebviewConfig(): Analytics

    /**
     * Pairs with the "CmpNetwork" accessor above. Dropping either qualifier would make the call
     * resolve to the unqualified NetworkBuilderService key instead.
     */
    @Named("editorialArticleNetworkBuilder")
    fun getEditorialArticleNetworkBuilder(): NetworkBuilderService

    fun getUserChannelsService(): UserChannelsService

    fun getForcedUpdateManager(): AppUpdateManager

    fun getFeatureToggles(): EditorialModuleConfiguration

    fun getPreferencesStore(): JsonSerializer

    fun getFirebaseAnalyticsProvider(): FirebaseAnalyticsProvider

    fun getDeviceInfo(): AppLaunchInfoHelper

    fun getCmpNavigator(): CmpModuleNavigator

    fun getAbTestManager(): DeviceInfo

    fun getRouteController(): PagerVisibilityManager

    fun getLocaleService(): LocaleService

    // Handed to the editorial component's modules
    fun getAuthenticationWallConfiguration(): AuthenticationWallConfiguration

    fun getApplicationVarsService(): ApplicationVarsService

    fun getMoshi(): Moshi

    /**
     * Dagger implements this builder, and its setter may be called any number of times before
     * build; the last value wins.
     */
    @Component.Builder
    interface Builder {
        /**
         * Passing null here throws, because the parameter is not marked nullable. The stored value
         * is returned for every request of Application in the graph.
         */
        @BindsInstance
        fun application(application: Application): Builder

        /**
         * Throws IllegalStateException when application() was not called first, because that bound
         * instance is required to create the graph.
         */
        fun build(): ApplicationComponent
    }
}
