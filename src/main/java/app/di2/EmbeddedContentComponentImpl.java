/*
 * Implements EmbeddedContentComponent by routing each getter to a module provider method. Most
 * getters go through a Provider field created in the constructor. Each such field wraps a
 * SwitchingProvider keyed by an integer id, and DoubleCheck caches the first result so later calls
 * reuse one object per component. Eight getters instead call a module method on every call and
 * keep no copy. SwitchingProvider holds a back-reference to this component and reads the module
 * fields only when a value is first requested, so no module method runs during construction.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;

import dagger.internal.Preconditions;

import device.CoroutinesDispatcherProvider;
import device.DeviceInfo;
import analytics2.Analytics;
import analytics2.AnalyticsDataSource;
import analytics.events.EditorialAnalyticsDataService;
import app.advertising.error.ErrorBuilder;
import app.auth.UserInfoService;
import app.di3.AnalyticsModule;
import app.di3.CappingModule;
import app.di3.CoreModule;
import app.di3.LmdEditorialModule;
import app.di3.ReadArticleModule;
import app.di3.UserInfoModule;
import app.readhistory.ReadArticlesService;
import app.tabs2.KeyValueStore;
import app.webview3.WebviewService;
import authwall.AuthenticationWallConfiguration;
import capping.CappingCallback;
import editorial.article.ui.EditorialStorage;
import editorial.bottombar.BottomBarConfiguration;
import editorial.ArticleConfiguration;
import editorial.AudioPlayerConfiguration;
import editorial.EditorialAds;
import editorial.EditorialModuleConfiguration;
import editorial.EditorialPagerConfiguration;
import editorial.EditorialRouteConfiguration;
import editorial.LmdEditorialSchemeService;
import errorhandling.ErrorHandler;
import favorites.FavoritesService;
import fragment.visibility.PagerVisibilityManager;
import fr.torralio.embeddedcontent.EmbeddedContentManager;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import coil.ImageLoader;
import launch.AppLaunchInfoHelper;
import com.squareup.moshi.Moshi;
import network.client.NetworkBuilderService;
import pager.PagerService;
import settings.UserSettingsService;
import webview.ApplicationVarsService;
import webview.LocalResourcesUriHandler;

import javax.inject.Provider;

public final class EmbeddedContentComponentImpl implements EmbeddedContentComponent {
  /**
   * These are the module instances supplied by the constructor. The direct getters call them, and
   * SwitchingProvider reaches them through its back-reference to this component.
   */
  public final LmdEditorialModule appModule;

  public final CoreModule coreModule;

  /**
   * Despite its name, this field holds the UserInfoModule, and cases 18 to 20 of SwitchingProvider
   * read it.
   */
  public final UserInfoModule networkModule;

  public final AnalyticsModule analyticsModule;

  /**
   * Holds the CappingModule, and getAnalyticsConfig is its only reader in this class.
   */
  public final CappingModule storageModule;

  /**
   * Holds the ReadArticleModule, which only case 24, the ReadArticlesService, reads.
   */
  public final ReadArticleModule preferencesModule;

  /**
   * Each Provider field below wraps a SwitchingProvider in DoubleCheck. Its type argument must
   * match what its constructor id returns in SwitchingProvider.get, because the cast there is
   * unchecked. Here id 0 yields the WebviewService from LmdEditorialModule.provideWebviewService.
   */
  public final Provider<WebviewService> provideConsentStoreProvider;

  public final Provider<EditorialModuleConfiguration> provideArticleRepositoryProvider;

  public final Provider<AudioPlayerConfiguration> provideBookmarkRepositoryProvider;

  public final Provider<EditorialPagerConfiguration> providePageRepositoryProvider;

  public final Provider<EditorialRouteConfiguration> provideSectionRepositoryProvider;

  public final Provider<ArticleConfiguration> provideIssueRepositoryProvider;

  public final Provider<LmdEditorialSchemeService> provideSubscriptionRepositoryProvider;

  public final Provider<BottomBarConfiguration> provideSyncManagerProvider;

  public final Provider<EditorialAds> provideAdRepositoryProvider;

  /**
   * Despite its name, this field holds the AuthenticationWallConfiguration built by case 9.
   */
  public final Provider<AuthenticationWallConfiguration> provideSearchServiceProvider;

  public final Provider<UserSettingsService> provideNotificationsProvider;

  public final Provider<Context> provideContextProvider;

  public final Provider<EmbeddedContentManager> provideEmbeddedContentManagerProvider;

  public final Provider<AppLaunchInfoHelper> provideCacheProvider;

  public final Provider<AppVisibilityHelper> provideVisibilityHelperProvider;

  public final Provider<ErrorBuilder> providerAdvertisingProvider;

  public final Provider<Moshi> provideLoggerProvider;

  public final Provider<CoroutinesDispatcherProvider> provideUserDataProvider;

  public final Provider<UserInfoService> provideRemoteConfigProvider;

  public final Provider<FavoritesService> provideFeatureSwitchProvider;

  public final Provider<ErrorHandler> provideTokenProvider;

  public final Provider<Analytics> provideHubRepositoryProvider;

  public final Provider<AnalyticsDataSource> provideEditionRepositoryProvider;

  public final Provider<EditorialAnalyticsDataService> provideEditorialAnalyticsDataServiceProvider;

  public final Provider<ReadArticlesService> provideLocalizationProvider;

  public final Provider<PagerService> provideDeviceInfoProvider;

  /**
   * Holds the SharedPreferences from CoreModule.provideEditorialSharedPreferences, built by case
   * 26.
   */
  public final Provider<SharedPreferences> provideSettingsStoreProvider;

  public final Provider<DeviceInfo> provideSessionStoreProvider;

  public EmbeddedContentComponentImpl(LmdEditorialModule appModuleParam, CoreModule coreModuleParam,
      UserInfoModule networkModuleParam, AnalyticsModule analyticsModuleParam,
      CappingModule storageModuleParam, ReadArticleModule preferencesModuleParam) {
    // Modules are stored first. The providers created next only capture this object and read these
    // fields later, when first asked for a value.
    this.appModule = appModuleParam;
    this.coreModule = coreModuleParam;
    this.networkModule = networkModuleParam;
    this.analyticsModule = analyticsModuleParam;
    this.storageModule = storageModuleParam;
    this.preferencesModule = preferencesModuleParam;

    // e_2.a only builds lazy wrappers, so no module method runs here. The second argument is the
    // case number that SwitchingProvider.get switches on, and each id from 0 to 27 is used exactly
    // once below.
    this.provideConsentStoreProvider = e_2.a(this, 0);
    this.provideArticleRepositoryProvider = e_2.a(this, 1);
    this.provideBookmarkRepositoryProvider = e_2.a(this, 2);
    this.providePageRepositoryProvider = e_2.a(this, 3);
    this.provideSectionRepositoryProvider = e_2.a(this, 4);
    this.provideIssueRepositoryProvider = e_2.a(this, 5);
    this.provideSubscriptionRepositoryProvider = e_2.a(this, 6);
    this.provideSyncManagerProvider = e_2.a(this, 7);
    this.provideAdRepositoryProvider = e_2.a(this, 8);
    this.provideSearchServiceProvider = e_2.a(this, 9);
    this.provideNotificationsProvider = e_2.a(this, 10);
    this.provideContextProvider = e_2.a(this, 11);
    this.provideEmbeddedContentManagerProvider = e_2.a(this, 12);
    this.provideCacheProvider = e_2.a(this, 13);
    this.provideVisibilityHelperProvider = e_2.a(this, 14);
    this.providerAdvertisingProvider = e_2.a(this, 15);
    this.provideLoggerProvider = e_2.a(this, 16);
    this.provideUserDataProvider = e_2.a(this, 17);
    this.provideRemoteConfigProvider = e_2.a(this, 18);
    this.provideFeatureSwitchProvider = e_2.a(this, 19);
    this.provideTokenProvider = e_2.a(this, 20);
    this.provideHubRepositoryProvider = e_2.a(this, 21);
    this.provideEditionRepositoryProvider = e_2.a(this, 22);
    this.provideEditorialAnalyticsDataServiceProvider = e_2.a(this, 23);
    this.provideLocalizationProvider = e_2.a(this, 24);
    this.provideDeviceInfoProvider = e_2.a(this, 25);
    this.provideSettingsStoreProvider = e_2.a(this, 26);
    this.provideSessionStoreProvider = e_2.a(this, 27);
  }

  @Override
  public final AnalyticsDataSource getEditionRepository() {
    // Served by id 22, which calls AnalyticsModule.provideEmbeddedContentDataSource on first use
    // and returns the cached object after that.
    return provideEditionRepositoryProvider.get();
  }

  @Override
  public final EmbeddedContentManager getEmbeddedContentManager() {
    return provideEmbeddedContentManagerProvider.get();
  }

  @Override
  public final KeyValueStore getAuthSession() {
    // There is no Provider field here, so LmdEditorialModule.providePagerPreferences runs on every
    // call and the result is checked for null but not kept.
    KeyValueStore authSession = appModule.providePagerPreferences();
    Preconditions.checkNotNullFromProvides(authSession);
    return authSession;
  }

  @Override
  public final UserInfoService getRemoteConfig() {
    return provideRemoteConfigProvider.get();
  }

  @Override
  public final UserSettingsService getNotificationManager() {
    return provideNotificationsProvider.get();
  }

  @Override
  public final PagerVisibilityManager getArticleStore() {
    // CoreModule.providePagerVisibilityManager is reached on every call, and this component keeps
    // no PagerVisibilityManager of its own.
    PagerVisibilityManager articleStore = coreModule.providePagerVisibilityManager();
    Preconditions.checkNotNullFromProvides(articleStore);
    return articleStore;
  }

  @Override
  public final BottomBarConfiguration getSyncManager() {
    return provideSyncManagerProvider.get();
  }

  @Override
  public final WebviewService getConsentStore() {
    // Id 0 is cached: the first call builds the WebviewService and later calls return that same
    // object.
    return provideConsentStoreProvider.get();
  }

  @Override
  public final DeviceInfo getSessionStore() {
    return provideSessionStoreProvider.get();
  }

  @Override
  public final AppVisibilityHelper getVisibilityHelper() {
    return provideVisibilityHelperProvider.get();
  }

  @Override
  public final AppLaunchInfoHelper getCacheManager() {
    return provideCacheProvider.get();
  }

  @Override
  public final ApplicationVarsService getStorageConfig() {
    ApplicationVarsService storageConfig = coreModule.provideApplicationVarsService();
    Preconditions.checkNotNullFromProvides(storageConfig);
    return storageConfig;
  }

  @Override
  public final Analytics getHubRepository() {
    return provideHubRepositoryProvider.get();
  }

  @Override
  public final PagerService getDeviceInfo() {
    return provideDeviceInfoProvider.get();
  }

  @Override
  public final Moshi getLogger() {
    return provideLoggerProvider.get();
  }

  @Override
  public final LocalResourcesUriHandler getSettingsStore() {
    LocalResourcesUriHandler settingsStore = coreModule.provideLocalResourcesUriHandler();
    Preconditions.checkNotNullFromProvides(settingsStore);
    return settingsStore;
  }

  @Override
  public final LmdEditorialSchemeService getSubscriptionRepository() {
    return provideSubscriptionRepositoryProvider.get();
  }

  @Override
  public final EditorialStorage getUserDataStore() {
    EditorialStorage userDataStore = coreModule.provideWebviewActionHistoryHandler();
    Preconditions.checkNotNullFromProvides(userDataStore);
    return userDataStore;
  }

  @Override
  public final ArticleConfiguration getIssueRepository() {
    return provideIssueRepositoryProvider.get();
  }

  @Override
  public final AudioPlayerConfiguration getArticleRepository() {
    // Reads the field named for bookmarks, which holds id 2, the AudioPlayerConfiguration from
    // provideAudioplayerConfiguration. Field and getter names do not match the type here, so
    // follow the id.
    return provideBookmarkRepositoryProvider.get();
  }

  @Override
  public final ReadArticlesService getLocalization() {
    return provideLocalizationProvider.get();
  }

  @Override
  public final EditorialModuleConfiguration getPageRepository() {
    // Reads provideArticleRepositoryProvider, id 1, which yields the EditorialModuleConfiguration
    // from provideModuleConfiguration.
    return provideArticleRepositoryProvider.get();
  }

  @Override
  public final CoroutinesDispatcherProvider getSearchService() {
    // Id 17 is the CoroutinesDispatcherProvider from CoreModule, cached after the first call.
    return provideUserDataProvider.get();
  }

  @Override
  public final NetworkBuilderService getEditorialArticleNetwork() {
    // This is the @Named binding declared on the interface. It calls
    // LmdEditorialModule.provideArticleNetworkBuilder directly and is not cached here.
    NetworkBuilderService editorialArticleNetwork = appModule.provideArticleNetworkBuilder();
    Preconditions.checkNotNullFromProvides(editorialArticleNetwork);
    return editorialArticleNetwork;
  }

  @Override
  public final ErrorBuilder getAdvertisingProvider() {
    return providerAdvertisingProvider.get();
  }

  @Override
  public final EditorialAds getAdRepository() {
    return provideAdRepositoryProvider.get();
  }

  @Override
  public final ImageLoader getLinkResolver() {
    ImageLoader linkResolver = coreModule.provideImageLoader();
    Preconditions.checkNotNullFromProvides(linkResolver);
    return linkResolver;
  }

  @Override
  public final CappingCallback getAnalyticsConfig() {
    // Goes straight to the CappingModule held in storageModule, so every call reaches
    // provideCappingManager again.
    CappingCallback analyticsConfig = storageModule.provideCappingManager();
    Preconditions.checkNotNullFromProvides(analyticsConfig);
    return analyticsConfig;
  }

  @Override
  public final FavoritesService getFeatureSwitch() {
    return provideFeatureSwitchProvider.get();
  }

  @Override
  public final EditorialAnalyticsDataService getTokenProvider() {
    return provideEditorialAnalyticsDataServiceProvider.get();
  }

  @Override
  public final EditorialRouteConfiguration getSectionRepository() {
    return provideSectionRepositoryProvider.get();
  }

  // The cached provider of binding `id`: one instance for the component
  static final class e_2 {
    /**
     * The wrapper calls SwitchingProvider.get only on the first request. Double-checked locking
     * guards that call so that concurrent first calls still yield a single value.
     */
    static <T> Provider<T> a(EmbeddedContentComponentImpl embeddedContentComponentImpl, int id) {
      return DoubleCheck.provider(new SwitchingProvider<T>(embeddedContentComponentImpl, id));
    }
  }

  /**
   * A single Provider class serves every binding: the id picks the module method inside get, so
   * the component needs one class rather than one per binding.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final EmbeddedContentComponentImpl embeddedContentComponentImpl;

    /**
     * Fixed at construction. Valid values are 0 to 27, and any other value fails in get.
     */
    public final int id;

    public SwitchingProvider(EmbeddedContentComponentImpl embeddedContentComponentImpl, int id) {
      // The back-reference lets get read the module fields of the component that created this
      // provider.
      this.embeddedContentComponentImpl = embeddedContentComponentImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // For example, id 21 calls analyticsModule.provideAnalytics, and the Analytics it returns is
      // what getHubRepository hands out through provideHubRepositoryProvider.
      switch (id) {
        case 0:
        WebviewService webviewService = embeddedContentComponentImpl.appModule.provideWebviewService();
        // checkNotNullFromProvides throws NullPointerException if the module method returned null,
        // so a null is never cached or handed out.
        Preconditions.checkNotNullFromProvides(webviewService);
        // The cast is unchecked, so a Provider field whose type differs from this case's result
        // fails only later, with ClassCastException at the caller, not here.
        return (T) webviewService;

        case 1:
        EditorialModuleConfiguration editorialModuleConfiguration = embeddedContentComponentImpl.appModule.provideModuleConfiguration();
        Preconditions.checkNotNullFromProvides(editorialModuleConfiguration);
        return (T) editorialModuleConfiguration;

        case 2:
        AudioPlayerConfiguration audioPlayerConfiguration = embeddedContentComponentImpl.appModule.provideAudioplayerConfiguration();
        Preconditions.checkNotNullFromProvides(audioPlayerConfiguration);
        return (T) audioPlayerConfiguration;

        case 3:
        EditorialPagerConfiguration editorialPagerConfiguration = embeddedContentComponentImpl.appModule.providePagerConfiguration();
        Preconditions.checkNotNullFromProvides(editorialPagerConfiguration);
        return (T) editorialPagerConfiguration;

        case 4:
        EditorialRouteConfiguration editorialRouteConfiguration = embeddedContentComponentImpl.appModule.provideRouteConfiguration();
        Preconditions.checkNotNullFromProvides(editorialRouteConfiguration);
        return (T) editorialRouteConfiguration;

        case 5:
        ArticleConfiguration articleConfiguration = embeddedContentComponentImpl.appModule.provideCmpConfiguration();
        Preconditions.checkNotNullFromProvides(articleConfiguration);
        return (T) articleConfiguration;

        case 6:
        LmdEditorialSchemeService editorialSchemeService = embeddedContentComponentImpl.appModule.provideSchemeService();
        Preconditions.checkNotNullFromProvides(editorialSchemeService);
        return (T) editorialSchemeService;

        case 7:
        BottomBarConfiguration bottomBarConfiguration = embeddedContentComponentImpl.appModule.provideBottomBarConfiguration();
        Preconditions.checkNotNullFromProvides(bottomBarConfiguration);
        return (T) bottomBarConfiguration;

        case 8:
        EditorialAds editorialAds = embeddedContentComponentImpl.appModule.provideAdsConfiguration();
        Preconditions.checkNotNullFromProvides(editorialAds);
        return (T) editorialAds;

        case 9:
        AuthenticationWallConfiguration authenticationWallConfiguration = embeddedContentComponentImpl.appModule.provideAuthenticationWallConfiguration();
        Preconditions.checkNotNullFromProvides(authenticationWallConfiguration);
        return (T) authenticationWallConfiguration;

        case 10:
        UserSettingsService userSettingsService = embeddedContentComponentImpl.appModule.provideUserSettingsService();
        Preconditions.checkNotNullFromProvides(userSettingsService);
        return (T) userSettingsService;

        case 11:
        // Case 11 supplies the Context from CoreModule.provideContext. No getter of this component
        // returns it directly.
        Context context = embeddedContentComponentImpl.coreModule.provideContext();
        Preconditions.checkNotNullFromProvides(context);
        return (T) context;

        case 12:
        EmbeddedContentManager embeddedContentManager = embeddedContentComponentImpl.coreModule.provideEmbeddedContentManager();
        Preconditions.checkNotNullFromProvides(embeddedContentManager);
        return (T) embeddedContentManager;

        case 13:
        AppLaunchInfoHelper appLaunchInfoHelper = embeddedContentComponentImpl.coreModule.provideAppLaunchInfoHelper();
        Preconditions.checkNotNullFromProvides(appLaunchInfoHelper);
        return (T) appLaunchInfoHelper;

        case 14:
        AppVisibilityHelper appVisibilityHelper = embeddedContentComponentImpl.coreModule.provideAppVisibility();
        Preconditions.checkNotNullFromProvides(appVisibilityHelper);
        return (T) appVisibilityHelper;

        case 15:
        ErrorBuilder errorBuilder = embeddedContentComponentImpl.coreModule.provideErrorBuilderHelper();
        Preconditions.checkNotNullFromProvides(errorBuilder);
        return (T) errorBuilder;

        case 16:
        Moshi moshi = embeddedContentComponentImpl.coreModule.provideMoshi();
        Preconditions.checkNotNullFromProvides(moshi);
        return (T) moshi;

        case 17:
        CoroutinesDispatcherProvider coroutinesDispatcherProvider = embeddedContentComponentImpl.coreModule.provideCoroutinesDispatcherProvider();
        Preconditions.checkNotNullFromProvides(coroutinesDispatcherProvider);
        return (T) coroutinesDispatcherProvider;

        case 18:
        UserInfoService userInfoService = embeddedContentComponentImpl.networkModule.provideUserInfoService();
        Preconditions.checkNotNullFromProvides(userInfoService);
        return (T) userInfoService;

        case 19:
        FavoritesService favoritesService = embeddedContentComponentImpl.networkModule.provideFavoritesService();
        Preconditions.checkNotNullFromProvides(favoritesService);
        return (T) favoritesService;

        case 20:
        // Case 20 returns the ErrorHandler produced by
        // UserInfoModule.provideOfferedArticleService, which is stored in provideTokenProvider.
        ErrorHandler errorHandler = embeddedContentComponentImpl.networkModule.provideOfferedArticleService();
        Preconditions.checkNotNullFromProvides(errorHandler);
        return (T) errorHandler;

        case 21:
        Analytics analytics = embeddedContentComponentImpl.analyticsModule.provideAnalytics();
        Preconditions.checkNotNullFromProvides(analytics);
        return (T) analytics;

        case 22:
        AnalyticsDataSource analyticsDataSource = embeddedContentComponentImpl.analyticsModule.provideEmbeddedContentDataSource();
        Preconditions.checkNotNullFromProvides(analyticsDataSource);
        return (T) analyticsDataSource;

        case 23:
        EditorialAnalyticsDataService actionHandler = embeddedContentComponentImpl.analyticsModule.provideEditorialAnalyticsDataService();
        Preconditions.checkNotNullFromProvides(actionHandler);
        return (T) actionHandler;

        case 24:
        ReadArticlesService readArticlesService = embeddedContentComponentImpl.preferencesModule.provideReadArticleService();
        Preconditions.checkNotNullFromProvides(readArticlesService);
        return (T) readArticlesService;

        case 25:
        PagerService pagerService = embeddedContentComponentImpl.appModule.providePagerService();
        Preconditions.checkNotNullFromProvides(pagerService);
        return (T) pagerService;

        case 26:
        SharedPreferences sharedPreferences = embeddedContentComponentImpl.coreModule.provideEditorialSharedPreferences();
        Preconditions.checkNotNullFromProvides(sharedPreferences);
        return (T) sharedPreferences;

        case 27:
        DeviceInfo deviceInfo = embeddedContentComponentImpl.coreModule.provideDeviceInfo();
        Preconditions.checkNotNullFromProvides(deviceInfo);
        return (T) deviceInfo;

        // Ids outside 0 to 27, such as 28, throw an AssertionError that carries the id. A new
        // binding needs both a new case here and a new e_2.a call with that id.
        default: throw new AssertionError(id);
      }
    }
  }
}
