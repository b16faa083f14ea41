/*
 * Declares a Dagger component in which every method is a provision getter that hands out one
 * dependency built from the listed modules, and EmbeddedContentComponentImpl supplies the bodies.
 * Getter names often differ from what they return, so the return type and any qualifier decide
 * which binding a caller gets. For example, getSessionStore yields a DeviceInfo. Whether a getter
 * returns a shared or a fresh object is decided in the implementation, not here.
 */
package app.di2;

import dagger.Component;

import fr.torralio.embeddedcontent.EmbeddedContentManager;
import fr.torralio.foundation.visibility.AppVisibilityHelper;

import javax.inject.Named;

import com.squareup.moshi.Moshi;

import app.auth.UserInfoService;

import app.di3.AnalyticsModule;
import app.di3.CappingModule;
import app.di3.CoreModule;
import app.di3.LmdEditorialModule;
import app.di3.ReadArticleModule;
import app.di3.UserInfoModule;

import analytics2.AnalyticsDataSource;
import analytics2.Analytics;
import analytics.events.EditorialAnalyticsDataService;
import app.advertising.error.ErrorBuilder;
import app.readhistory.ReadArticlesService;
import app.tabs2.KeyValueStore;
import app.webview3.WebviewService;
import capping.CappingCallback;
import device.CoroutinesDispatcherProvider;
import device.DeviceInfo;
import editorial.article.ui.EditorialStorage;
import editorial.bottombar.BottomBarConfiguration;
import editorial.ArticleConfiguration;
import editorial.AudioPlayerConfiguration;
import editorial.EditorialAds;
import editorial.EditorialModuleConfiguration;
import editorial.EditorialRouteConfiguration;
import editorial.LmdEditorialSchemeService;
import favorites.FavoritesService;
import fragment.visibility.PagerVisibilityManager;
import coil.ImageLoader;
import launch.AppLaunchInfoHelper;
import network.client.NetworkBuilderService;
import pager.PagerService;
import settings.UserSettingsService;
import webview.ApplicationVarsService;
import webview.LocalResourcesUriHandler;

/**
 * These modules' provider methods back the getters below. The implementation receives one instance
 * of each of the six distinct module classes in its constructor.
 */
@Component(modules = {LmdEditorialModule.class, CoreModule.class, UserInfoModule.class, AnalyticsModule.class, CappingModule.class, ReadArticleModule.class, CappingModule.class})
public interface EmbeddedContentComponent {
    ReadArticlesService getLocalization();

    AppLaunchInfoHelper getCacheManager();

    FavoritesService getFeatureSwitch();

    EditorialStorage getUserDataStore();

    ImageLoader getLinkResolver();

    CappingCallback getAnalyticsConfig();

    EditorialRouteConfiguration getSectionRepository();

    EmbeddedContentManager getEmbeddedContentManager();

    // The @Named qualifier matches this getter only to a NetworkBuilderService binding that
    // carries the same name. In the implementation that binding comes from
    // LmdEditorialModule.provideArticleNetworkBuilder.
    @Named("editorialArticleNetworkBuilder")
    NetworkBuilderService getEditorialArticleNetwork();

    EditorialModuleConfiguration getPageRepository();

    KeyValueStore getAuthSession();

    LocalResourcesUriHandler getSettingsStore();

    EditorialAds getAdRepository();

    AnalyticsDataSource getEditionRepository();

    PagerService getDeviceInfo();

    UserInfoService getRemoteConfig();

    EditorialAnalyticsDataService getTokenProvider();

    CoroutinesDispatcherProvider getSearchService();

    LmdEditorialSchemeService getSubscriptionRepository();

    ArticleConfiguration getIssueRepository();

    BottomBarConfiguration getSyncManager();

    Analytics getHubRepository();

    WebviewService getConsentStore();

    UserSettingsService getNotificationManager();

    ApplicationVarsService getStorageConfig();

    ErrorBuilder getAdvertisingProvider();

    DeviceInfo getSessionStore();

    AudioPlayerConfiguration getArticleRepository();

    PagerVisibilityManager getArticleStore();

    Moshi getLogger();

    // The implementation caches this under id 14, built by CoreModule.provideAppVisibility, so
    // repeated calls return one object.
    AppVisibilityHelper getVisibilityHelper();
}
