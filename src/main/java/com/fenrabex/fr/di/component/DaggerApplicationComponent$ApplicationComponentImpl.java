package com.fenrabex.fr.di.component;

import java.util.HashMap;
import java.util.function.Supplier;
import account.signin.AccountFragment;
import account.signin.SignInFragment;
import account.signin.SignUpFragment;
import account.signin.SignUpFragment2;
import account.signin.SignupFinalStepFragment;
import account.signin.SubscribeNextStepFragment;
import account.signin.WebViewFragment;
import adconfig.SmartAdAdvertisingHelper;
import adstorage.RallaTroInterstitialService;
import agent.UserAgentService;
import analytics.events.EditorialAnalyticsDataService;
import analytics.events.TeaserAnalyticsStore;
import analytics.piano.PianoAnalyticsProvider;
import analytics.piano.PianoConsentStatusProvider;
import analytics2.Analytics;
import analytics2.AnalyticsDataSource;
import analytics3.AnalyticsTrackerImpl;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import app.account.AccountCoordinator;
import app.account.ui.ProfileFragment;
import app.account2.AccountService;
import app.banner.BannerBinder;
import app.banner.BannerMessageBinder;
import app.advertising.AdvertisingIdProvider;
import app.advertising.AdvertisingIdSource;
import app.advertising.error.ErrorBuilder;
import app.advertising.rallatro.RallaTroInitializer;
import app.advertising.rallatro.RallaTroLoader;
import app.analytics.AnalyticsComputedPropertiesMapperImpl;
import app.analytics.EmbeddedAnalyticsProvider;
import app.analytics.ValueMapper;
import app.analytics.batch.BatchAnalyticsProvider;
import app.analytics2.ConfigurationSynchronizer;
import app.analytics2.GoogleSignInConfig;
import app.analytics3.AdConfigProvider;
import app.analytics3.AppsFlyerAnalyticsProvider;
import app.analytics3.AppsFlyerServiceImpl;
import app.analytics3.OneLinkChecker;
import app.auth.InternalUserAuthService;
import app.auth.InternalUserInfoService;
import app.auth.SilentLoginManager;
import app.auth.UserAuthService;
import app.auth.UserInfoService;
import app.auth.UserSsoService;
import app.auth2.AuthService;
import app.auth2.AuthService2;
import app.auth2.SocialApiService;
import app.auth2.UserAuthApiService;
import app.auth2.UserCacheService;
import app.auth2.UserCredentialsService;
import app.billing.BillingDataSource;
import app.billing.BillingService;
import app.billing.PurchaseHistoryService;
import app.billing.TransactionObserver;
import app.billing.TransactionObserverImpl;
import app.billing.TransactionService;
import app.cmp.service.CmpService;
import app.conf.ConfDataSource;
import app.conf.ConfRepository;
import app.conf.ConfigParser;
import app.conf.di.ConfNetworkModule;
import app.conf.di.ConfigurationModule;
import app.conf.update.AppInfo;
import app.conf2.ConfPreferences;
import app.conf2.ConfSelector;
import app.conf2.ConfUpdatePolicy;
import app.config.network.ConfNetworkFetcher;
import app.config.storage.ConfFileProvider;
import app.config.storage.ConfigRepository;
import app.config.storage.FileConfigStreams;
import app.config2.AppSettingsProvider;
import app.config2.TlrSettingsConfiguration;
import app.consent.CmpDataSource;
import app.consent.CmpNetworkDataSource;
import app.consent2.CmpConfigurationProvider;
import app.consent2.CmpModule;
import app.consent2.CmpNavigatorImpl;
import app.consent2.CmpNetworkConfigurationImpl;
import app.core.di.CoreModule;
import app.debug.DebugOptionsPreferences;
import app.debug.config.DebugConfOptions;
import app.deeplink.AppNavigator;
import app.deeplink.DeeplinkHandler;
import app.deeplink.NavigationControllerImpl;
import app.deeplink.NavigationCounter;
import app.deeplink.NavigationCounterImpl;
import app.deeplink.SchemeManager;
import app.di.AppVersionTrackingModule;
import app.di.BillingModule;
import app.di.ContextServiceModule;
import app.di.CookiesModule;
import app.di.EditorialModule;
import app.di.ErrorBuilderModule;
import app.di.GoogleSignInModule;
import app.di.JsonModule;
import app.di.NavigationModule;
import app.di.NotificationModule;
import app.di.ReaderBindingsModule;
import app.di.ReaderModule;
import app.di.RootModule;
import app.di.StoreModule;
import app.di.UserModule;
import app.di.UserStorageModule;
import app.discovery.DiscoveryModule;
import app.embedded.EmbeddedContentProvider;
import app.embedded.configuration.EmbeddedContentConfiguration;
import app.embedded.content.ContentDataSource;
import app.embedded.content.ContentRepository;
import app.embeddedcontent.EmbeddedContentModule;
import app.embeddedcontent.NetworkConfigurationImpl;
import app.image2.ImageLoaderProvider;
import app.legacyuserinfo.AecLegacyUserInfosService;
import app.navigation.AvailabilityChecker;
import app.navigation.NotificationChannelsHelper;
import app.navigation.ReaderNavigator;
import app.navigation2.NavigationListener;
import app.navigation2.RouteController;
import app.navigation2.TabConfiguration;
import app.navigation2.TabNavigator;
import app.settings2.ArticleSettings;
import app.tabbar.TabBarManager;
import app.piano.di.PianoModule;
import app.ptv.di.PtvDataModule;
import app.rallatro.ConfManagerRallaTroConfigSource;
import app.rallatro.SmartHelper;
import app.rallatro.config.RallaTroConfiguration2;
import app.rallatro.di.RallaTroModule;
import app.rating.AccountState;
import app.rating.ContextService;
import app.rating.RatingDialogPresenter;
import app.rating.prefs.AppRatingPreferences;
import app.rating.prefs.AppRatingPreferences2;
import app.reader.MagazineService;
import app.reader.ReaderController;
import app.reader.TwipeConfiguration2;
import app.readhistory.LocalReadArticlesStore;
import app.readhistory.ReadArticlesService;
import app.services.AppConfigurationProvider;
import app.sso.SsoHelper;
import app.services.AppThemeProvider;
import app.services.AuthenticationWallConfigurationImpl;
import app.services.BottomTabStateStore;
import app.services.CmpConsentManager;
import app.services.EditorialBottomBarStyles;
import app.services.HttpClientConfigImpl;
import app.services.InterstitialAdController;
import app.services.NavigationController;
import app.services.NoOpAudioPlayerCallbacks;
import app.services.PagerFragmentFactory;
import app.services.PagerTabsSource;
import app.smartads.RallaTroPreferences;
import app.state.StateSaver;
import app.state.StateSaverImpl;
import app.store.StoreConfiguration;
import app.subscription.ReceiptCheckManager;
import app.subscription.ReceiptRepository;
import app.subscription.SubscriptionService;
import app.subscription.SubscriptionService2;
import app.tabbar.CmpErrorFactory;
import app.tabbar.RouteProvider;
import app.tabbar.TabBarRouteProvider;
import app.tabs.TabStatePreferences;
import app.tabs.TabStateStore;
import app.tabs2.KeyValueStore;
import app.user.ConsentDateProvider;
import app.version.AppVersionTrackingConfiguration;
import app.version.AppVersionTrackingService;
import app.version.VersionMigrationChecker;
import app.version.VersionStorage;
import app.webresource.FontResourceInterceptor;
import app.webview3.WebViewConfiguration;
import app.webview3.WebviewReferenceStoreImpl;
import app.webview3.WebviewService;
import appconfiguration.AppConfigurationModule;
import appupdater.AppUpdaterActivityCallback;
import appupdater.AppUpdaterNavigator;
import appupdater.AppUpdaterResources;
import authwall.AuthenticationWallConfiguration;
import capping.CappingCallback;
import cmp.CmpDisplayHelper;
import coil.ImageLoader;
import com.android.billingclient.api.BillingClient;
import com.fenrabex.fr.MainActivity;
import com.fenrabex.fr.TlrApplication;
import com.fenrabex.fr.application.services.AppWorkflowManager;
import com.fenrabex.fr.application.services.AppWorkflowManagerImpl;
import com.fenrabex.fr.core.navigation.AppVisibilityHelperImpl;
import com.fenrabex.fr.di.module.ForcedUpdateModule;
import com.fenrabex.fr.features.analytics.providers.firebase.FirebaseAnalyticsProvider;
import com.fenrabex.fr.features.configuration.model.Conf;
import com.fenrabex.fr.features.rallatro.RallaTroActivity;
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity;
import com.fenrabex.fr.features.ptv.service.FilterService;
import com.fenrabex.fr.features.ptv.service.FilterServiceImpl;
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService;
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentServiceImpl;
import com.fenrabex.fr.features.ptv.service.TVProgramNetworkConfiguration;
import com.fenrabex.fr.features.ptv.service.TVProgramService;
import com.fenrabex.fr.features.ptv.service.TVProgramServiceImpl;
import com.fenrabex.fr.features.ptv.service.UserChannelsService;
import com.fenrabex.fr.features.ptv.service.UserChannelsServiceImpl;
import com.fenrabex.fr.helper.AppLaunchSourceManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.gson.Gson;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;
import config2.AndroidAssetReader;
import config2.AssetFileManager;
import configuration.ModuleConfiguration;
import confsetup.ConfJsonParser;
import confsetup.NetworkConfigurationProvider;
import content.ContentModule;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import debug.di.DebugOptionsModule;
import device.CoroutinesDispatcherProvider;
import device.DeviceInfo;
import deviceinfo.DeviceInfoImpl;
import editorial.ArticleConfiguration;
import editorial.AudioPlayerConfiguration;
import editorial.EditorialAds;
import editorial.EditorialModuleConfiguration;
import editorial.EditorialPagerConfiguration;
import editorial.EditorialRouteConfiguration;
import editorial.LmdEditorialSchemeService;
import editorial.article.ui.EditorialStorage;
import editorial.bottombar.BottomBarConfiguration;
import errorhandling.ErrorHandler;
import favorites.FavoritesService;
import forcedupdate.AppUpdateManager;
import forcedupdate.ForcedUpdatePreferencesStore;
import forcedupdate.UpdateVersionsProvider;
import fr.torralio.cmp.CmpModuleConfiguration;
import fr.torralio.cmp.CmpModuleNavigator;
import fr.torralio.configuration.ConfManager;
import fr.torralio.embeddedcontent.EmbeddedContentManager;
import fr.torralio.foundation.navigation.controller.RouteControllerImpl;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import fragment.visibility.PagerVisibilityManager;
import fragment.visibility.PagesVisibilityObservable;
import java.io.File;
import java.util.Collections;
import java.util.Map;
import javax.inject.Named;
import javax.inject.Provider;
import json.CacheUserInfoJsonMapper;
import json.JsonSerializer;
import launch.AppLaunchInfoHelper;
import login.GoogleSignInFragment;
import locale.LocaleService;
import migration.AppVersionTracker;
import modules.ApiModule;
import modules.DatabaseModule;
import modules.HelperModule;
import modules.MediaModule;
import modules.NetworkModule;
import navigation.ConfigurationProvider;
import net.melbetec.CookieJarService;
import net.melbetec.CookieListMapper;
import net.melbetec.CookieManager2;
import net.melbetec.CookieMigrationService;
import net.melbetec.CookiesCache;
import network.client.AbTestingIdProvider;
import network.client.AbTestingIdStore;
import network.client.AppHeadersConfiguration;
import network.client.AppHeadersInterceptor;
import network.client.NetworkBuilderService;
import network.client.NetworkConfiguration;
import network.client.NetworkInterceptor;
import network.client.UserAgentInterceptor;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import omnibus.OmnibusService;
import pager.PagerService;
import pager.PagerStoreProviderImpl;
import providers.SupportInfoProvider;
import rallatro.AdvertisingHelper;
import region.DeviceRegionService;
import services.ServicesModule;
import settings.UserSettingsService;
import streamfilter.StreamFilterConf;
import streamfilter.StreamFilterConfImpl;
import streamfilter.StreamFilterUserConf;
import streamfilter.StreamFilterUserConfImpl;
import subscription.SubscriptionModule;
import subscription.embedded.SubscriptionEmbeddedContentService;
import support.SupportEmailProvider;
import app.update.ForcedUpdateHelper;
import updateprefs.ForcedUpdatePreferences;
import useragent.UserAgentModule;
import useragent.UserAgentServiceImpl;
import webview.ApplicationVarsService;
import webview.ApplicationVarsServiceImpl;
import webview.LocalResourcesUriHandler;

public final class DaggerApplicationComponent$ApplicationComponentImpl implements ApplicationComponent {
  public final ConfigurationModule configurationModule;

  public final DebugOptionsModule debugOptionsModule;

  public final ReaderModule readerModule;

  public final PianoModule pianoModule;

  public final ReaderBindingsModule readerBindingsModule;

  public final EditorialModule editorialModule;

  public final RallaTroModule rallaTroModule;

  public final ForcedUpdateModule forcedUpdateModule;

  public final CoreModule coreModule;

  public final NavigationModule navigationModule;

  public final DiscoveryModule discoveryModule;

  public final NotificationModule notificationModule;

  public final EmbeddedContentModule embeddedContentModule;

  public final ConfNetworkModule confNetworkModule;

  public final CmpModule cmpModule;

  public final ServicesModule servicesModule;

  public final ApiModule apiModule;

  public final UserStorageModule userStorageModule;

  public final GoogleSignInModule googleSignInModule;

  public final UserModule userModule;

  public final HelperModule helperModule;

  public final JsonModule jsonModule;

  public final ErrorBuilderModule errorBuilderModule;

  public final CookiesModule cookiesModule;

  public final BillingModule billingModule;

  public final ContentModule contentModule;

  public final StoreModule storeModule;

  public final ContextServiceModule contextServiceModule;

  public final RootModule rootModule;

  public final MediaModule mediaModule;

  public final SubscriptionModule subscriptionModule;

  public final AppConfigurationModule appConfigurationModule;

  public final DatabaseModule databaseModule;

  public final AppVersionTrackingModule appVersionTrackingModule;

  public final NetworkModule networkModule;

  public final PtvDataModule ptvDataModule;

  public final UserAgentModule userAgentModule;

  public final Application application;

  /**
   * Seven bindings are reached through provider fields. Each field's id, given in the constructor,
   * picks the case of SwitchingProvider.get that builds its type.
   */
  public final Provider<DeviceInfo> deviceInfoProvider;

  public final Provider<AdConfigProvider> adConfigProviderProvider;

  public final Provider<NavigationCounterImpl> navigationCounterImplProvider;

  public final Provider<AccountCoordinator> accountCoordinatorProvider;

  public final Provider<AppLaunchInfoHelper> appLaunchInfoHelperProvider;

  public final Provider<StateSaverImpl> stateSaverImplProvider;

  public final Provider<SsoHelper> ssoHelperProvider;

  // one instance a component of each service that the app shares (the @Singleton scope of a Dagger graph)
  private final Map<String, Object> singletons = new HashMap<>();

  /**
   * Returns the instance stored under key and builds it with create on the first call. Keys must
   * be unique for each binding: two bindings sharing a key would get each other's object. Creation
   * runs under the component's lock, so a second thread waits instead of building a second
   * instance, and one slow create holds up every other singleton.
   */
  @SuppressWarnings("unchecked")
  private synchronized <T> T single(String key, Supplier<T> create) {
    // This uses a plain get and put rather than HashMap.computeIfAbsent. A create often asks
    // single() for other keys, and computeIfAbsent throws ConcurrentModificationException when its
    // function changes the map. The lock is reentrant, so those nested calls go through. A binding
    // whose create reaches its own key again recurses until the stack overflows.
    Object instance = singletons.get(key);
    // A stored null looks the same as an absent key, so create would simply run again. Every
    // create here either calls new or rejects null through checkNotNullFromProvides.
    if (instance == null) {
      instance = create.get();
      singletons.put(key, instance);
    }
    // The cast is unchecked. A key reused with another type shows up as a ClassCastException where
    // the caller uses the value, not here.
    return (T) instance;
  }

  /**
   * Every module field is set before the providers are made. The singletons map and
   * pagesVisibilityObservable are field initializers that run before this body. Apart from the
   * providers and that one observable, nothing is built here; every other binding is built when
   * first asked for.
   */
  public DaggerApplicationComponent$ApplicationComponentImpl(
      ConfigurationModule configurationModuleParam, DebugOptionsModule debugOptionsModuleParam, ReaderModule readerModuleParam,
      PianoModule pianoModuleParam, ReaderBindingsModule readerBindingsModuleParam, EditorialModule editorialModuleParam,
      RallaTroModule rallaTroModuleParam, ForcedUpdateModule forcedUpdateModuleParam, CoreModule coreModuleParam,
      NavigationModule navigationModuleParam, DiscoveryModule discoveryModuleParam, NotificationModule notificationModuleParam,
      EmbeddedContentModule embeddedContentModuleParam, ConfNetworkModule confNetworkModuleParam, CmpModule cmpModuleParam,
      ServicesModule servicesModuleParam, ApiModule apiModuleParam, UserStorageModule userStorageModuleParam,
      GoogleSignInModule googleSignInModuleParam, UserModule userModuleParam, HelperModule helperModuleParam,
      JsonModule jsonModuleParam, ErrorBuilderModule errorBuilderModuleParam, CookiesModule cookiesModuleParam,
      BillingModule billingModuleParam, ContentModule contentModuleParam, StoreModule storeModuleParam,
      ContextServiceModule contextServiceModuleParam, RootModule rootModuleParam, MediaModule mediaModuleParam,
      SubscriptionModule subscriptionModuleParam, AppConfigurationModule appConfigurationModuleParam, DatabaseModule databaseModuleParam,
      AppVersionTrackingModule appVersionTrackingModuleParam, NetworkModule networkModuleParam, PtvDataModule ptvDataModuleParam,
      UserAgentModule userAgentModuleParam, Application applicationParam) {
    this.configurationModule = configurationModuleParam;
    this.debugOptionsModule = debugOptionsModuleParam;
    this.readerModule = readerModuleParam;
    this.pianoModule = pianoModuleParam;
    this.readerBindingsModule = readerBindingsModuleParam;
    this.editorialModule = editorialModuleParam;
    this.rallaTroModule = rallaTroModuleParam;
    this.forcedUpdateModule = forcedUpdateModuleParam;
    this.coreModule = coreModuleParam;
    this.navigationModule = navigationModuleParam;
    this.discoveryModule = discoveryModuleParam;
    this.notificationModule = notificationModuleParam;
    this.embeddedContentModule = embeddedContentModuleParam;
    this.confNetworkModule = confNetworkModuleParam;
    this.cmpModule = cmpModuleParam;
    this.servicesModule = servicesModuleParam;
    this.apiModule = apiModuleParam;
    this.userStorageModule = userStorageModuleParam;
    this.googleSignInModule = googleSignInModuleParam;
    this.userModule = userModuleParam;
    this.helperModule = helperModuleParam;
    this.jsonModule = jsonModuleParam;
    this.errorBuilderModule = errorBuilderModuleParam;
    this.cookiesModule = cookiesModuleParam;
    this.billingModule = billingModuleParam;
    this.contentModule = contentModuleParam;
    this.storeModule = storeModuleParam;
    this.contextServiceModule = contextServiceModuleParam;
    this.rootModule = rootModuleParam;
    this.mediaModule = mediaModuleParam;
    this.subscriptionModule = subscriptionModuleParam;
    this.appConfigurationModule = appConfigurationModuleParam;
    this.databaseModule = databaseModuleParam;
    this.appVersionTrackingModule = appVersionTrackingModuleParam;
    this.networkModule = networkModuleParam;
    this.ptvDataModule = ptvDataModuleParam;
    this.userAgentModule = userAgentModuleParam;
    this.application = applicationParam;
    // Ids 0 to 6 line up with the cases of SwitchingProvider.get: 0 builds DeviceInfo, 1 the
    // AdConfigProvider, up to 6 for SsoHelper. Adding a provider takes a new id here and a new
    // case there. A mismatched id hands back another type, which fails only where the caller uses
    // it.
    this.deviceInfoProvider = ProviderFactory.createProvider(this, 0);
    this.adConfigProviderProvider = ProviderFactory.createProvider(this, 1);
    this.navigationCounterImplProvider = ProviderFactory.createProvider(this, 2);
    this.accountCoordinatorProvider = ProviderFactory.createProvider(this, 3);
    this.appLaunchInfoHelperProvider = ProviderFactory.createProvider(this, 4);
    this.stateSaverImplProvider = ProviderFactory.createProvider(this, 5);
    this.ssoHelperProvider = ProviderFactory.createProvider(this, 6);
  }

  @Override
  @Named("logo")
  public final Picasso getLogoPicasso() {
    // This asks the media module on every call; whether callers share one Picasso is up to
    // provideLogoPicasso.
    return logoPicasso();
  }

  @Override
  public final Application getContext() {
    // Returns the Application passed in at construction, unchanged.
    return application;
  }

  @Override
  public final ConfManager<Conf> getConfManager() {
    // Every caller gets the one ConfManager kept under "confManager".
    return confManager();
  }

  @Override
  public final AnalyticsDataSource getWebviewManager() {
    // Despite the getter's name, each call returns a new EmbeddedAnalyticsProvider with its own
    // new ValueMapper.
    return analyticsDataSource();
  }

  @Override
  public final StateSaver getStorageHelper() {
    // Served through the id-5 provider; StateSaverImpl takes no dependencies.
    return stateSaver();
  }

  @Override
  public final PianoAnalyticsProvider getRemoteConfigManager() {
    // Each call makes a new PianoAnalyticsProvider, though its ConfManager, CmpService and user
    // info are the shared instances.
    return pianoAnalyticsProvider();
  }

  @Override
  public final PagerService getStartupManager() {
    // Returns the shared PagerService, which the tab bar and teaser analytics also hold.
    return pagerService();
  }

  @Override
  public final UserSettingsService getPushManager() {
    // Returns the shared AppThemeProvider, which is also injected into the application as
    // appSessionManager.
    return userSettingsService();
  }

  @Override
  public final AdvertisingIdSource getWebviewCache() {
    // Each call makes a new AdvertisingIdProvider on the application.
    return advertisingIdSource();
  }

  @Override
  public final ImageLoader getImageCache() {
    // Each call gets a new Coil loader; see imageLoader().
    return imageLoader();
  }

  @Override
  public final KeyValueStore getOnboardingManager() {
    // Each call makes a new store over the "TLUserPref" tab state.
    return keyValueStore();
  }

  @Override
  public final BatchAnalyticsProvider getDownloadManager() {
    // Each call makes a new BatchAnalyticsProvider with its own data source and mapper.
    return batchAnalyticsProvider();
  }

  @Override
  public final AdvertisingHelper getImageLoader() {
    // Built fresh each call, with a new SmartHelper over the shared ConfManager and CmpService.
    return advertisingHelper();
  }

  @Override
  public final EmbeddedContentManager getEmbeddedContent() {
    // Returns the shared EmbeddedContentManager; the TV programme, analytics and subscription
    // services read through the same one.
    return embeddedContentManager();
  }

  @Override
  public final SubscriptionEmbeddedContentService getCacheManager() {
    // Each call makes a new SubscriptionEmbeddedContentServiceImpl over the shared embedded
    // content manager.
    return subscriptionEmbeddedContentService();
  }

  @Override
  public final TVProgramService getTvProgramService() {
    // Each call makes a new TV programme service, but all of them share the one tvProgramCache
    // HTTP cache.
    return tVProgramService();
  }

  @Override
  public final TlrSettingsConfiguration getSearchManager() {
    // Each call makes a new app.config2.ConfigurationProvider on the shared CmpDisplayHelper.
    return tlrSettingsConfiguration();
  }

  @Override
  public final CmpDisplayHelper getLocaleManager() {
    // Returns the shared CmpDisplayHelper.
    return cmpDisplayHelper();
  }

  @Override
  public final TransactionService getOfflineManager() {
    // Returns the shared TransactionService.
    return transactionService();
  }

  @Override
  public final ErrorHandler getPlayerManager() {
    // Each call makes a new handler around a new ErrorBuilder.
    return errorHandler();
  }

  @Override
  public final StoreConfiguration getNotificationManager() {
    return storeConfiguration();
  }

  @Override
  public final OmnibusService getKeyValueStoreManager() {
    return omnibusService();
  }

  @Override
  public final OneLinkChecker getTrackingManager() {
    // Each call makes a new OneLinkChecker on the shared DeviceInfo.
    return oneLinkChecker();
  }

  @Override
  public final WebviewService getPaywallManager() {
    // Returns the shared webview store; the route controller and the navigation controller hold
    // the same one.
    return webviewService();
  }

  @Override
  public final ReadArticlesService getChannelManager() {
    return readArticlesService();
  }

  @Override
  public final FavoritesService getSearchIndex() {
    return favoritesService();
  }

  @Override
  @Named("CmpNetwork")
  public final NetworkBuilderService getCmpNetwork() {
    // Each call makes a new builder on the CMP network settings: app headers and user agent, with
    // no user info and no cookie jar.
    return cmpNetworkNetworkBuilderService();
  }

  @Override
  public final AppVisibilityHelper getAppVisibility() {
    // Returns the shared AppVisibilityHelperImpl.
    return appVisibilityHelper();
  }

  @Override
  public final EditorialAds getAnalyticsManager() {
    return editorialAds();
  }

  @Override
  public final CappingCallback getDataStore() {
    return cappingCallback();
  }

  @Override
  public final RouteController getRouteManager() {
    return routeController();
  }

  @Override
  public final EditorialRouteConfiguration getRemoteLogger() {
    return editorialRouteConfiguration();
  }

  @Override
  public final EditorialPagerConfiguration getPermissionManager() {
    return editorialPagerConfiguration();
  }

  @Override
  public final ArticleConfiguration getConnectivityManager() {
    return articleConfiguration();
  }

  @Override
  public final LmdEditorialSchemeService getSessionManager() {
    return lmdEditorialSchemeService();
  }

  @Override
  public final AppVersionTracker getNetworkMonitor() {
    return appVersionTracker();
  }

  @Override
  public final AppWorkflowManager getAppWorkflowManager() {
    // Returns the shared workflow manager. Building it the first time pulls in most of the graph's
    // singletons.
    return appWorkflowManager();
  }

  @Override
  public final AudioPlayerConfiguration getLoggerManager() {
    return audioPlayerConfiguration();
  }

  @Override
  public final BottomBarConfiguration getConsentManager() {
    return bottomBarConfiguration();
  }

  @Override
  public final CmpModuleConfiguration getCmpConfiguration() {
    return cmpModuleConfiguration();
  }

  @Override
  public final UserInfoService getLoginSession() {
    // Returns the shared UserInfoService, which wraps the shared InternalUserInfoService.
    return userInfoService();
  }

  @Override
  public final SubscriptionService getReceiptManager() {
    // Returns the shared SubscriptionService.
    return subscriptionService();
  }

  @Override
  public final SubscriptionService2 getSubscriptionPurchaseService() {
    // This service is not kept: each call asks the billing module for a new one. Every argument
    // except the ErrorBuilder is a shared instance.
    SubscriptionService2 subscriptionService2 = billingModule.provideTransactionSyncService(transactionObserver(), moduleConfiguration(), transactionService(), subscriptionService(), internalUserInfoService(), errorBuilder(), analytics());
    // Dagger's null guard: a module method that returns null fails here with a
    // NullPointerException rather than later at the caller. The same check follows every module
    // call in this class.
    Preconditions.checkNotNullFromProvides(subscriptionService2);
    return subscriptionService2;
  }

  @Override
  public final CmpService getSubscriptionManager() {
    // Returns the shared CmpService.
    return cmpService();
  }

  @Override
  public final AppUpdaterNavigator getAppUpdaterNavigator() {
    return appUpdaterNavigator();
  }

  @Override
  public final AppUpdaterResources getUpdateRepository() {
    return appUpdaterResources();
  }

  @Override
  public final EditorialAnalyticsDataService getJsonParser() {
    return editorialAnalyticsDataService();
  }

  @Override
  public final CmpNetworkDataSource getDeepLinkHandler() {
    return cmpNetworkDataSource();
  }

  @Override
  public final AppNavigator getAppNavigator() {
    // Returns the shared AppNavigator.
    return appNavigator();
  }

  @Override
  public final AppsFlyerAnalyticsProvider getTrackingSession() {
    return appsFlyerAnalyticsProvider();
  }

  @Override
  public final AdConfigProvider getTrackingDispatcher() {
    // Served through the id-1 provider, not by a direct new AppsFlyerServiceImpl.
    return adConfigProvider();
  }

  @Override
  public final BillingDataSource getProgramGuideManager() {
    // Each call makes a new data source over the shared BillingService.
    return billingDataSource();
  }

  @Override
  public final LocalResourcesUriHandler getAdvertisingManager() {
    return localResourcesUriHandler();
  }

  @Override
  @Named("editorialSharedPreferences")
  public final SharedPreferences getEditorialSharedPreferences() {
    return editorialSharedPreferences();
  }

  @Override
  public final ErrorBuilder getPrivacyManager() {
    return errorBuilder();
  }

  @Override
  public final FilterService getFilterService() {
    // Returns the shared FilterService.
    return filterService();
  }

  @Override
  public final TVProgramEmbeddedContentService getTvProgramEmbeddedContent() {
    // Returns the shared TV programme embedded content service.
    return tVProgramEmbeddedContentService();
  }

  @Override
  public final EditorialStorage getUserRepository() {
    return editorialStorage();
  }

  @Override
  public final CoroutinesDispatcherProvider getAbTestProvider() {
    return coroutinesDispatcherProvider();
  }

  @Override
  public final Analytics getWebviewConfig() {
    // Despite the getter's name, returns the shared AnalyticsTrackerImpl.
    return analytics();
  }

  @Override
  @Named("editorialArticleNetworkBuilder")
  public final NetworkBuilderService getEditorialArticleNetworkBuilder() {
    // Each call makes a new builder. Its configuration carries the shared editorial article cache,
    // the user info and the cookie jar.
    return editorialArticleNetworkBuilderNetworkBuilderService();
  }

  @Override
  public final UserChannelsService getUserChannelsService() {
    // Returns the shared UserChannelsService.
    return userChannelsService();
  }

  @Override
  public final AppUpdateManager getForcedUpdateManager() {
    // Returns the shared AppUpdateManager.
    return appUpdateManager();
  }

  @Override
  public final EditorialModuleConfiguration getFeatureToggles() {
    return editorialModuleConfiguration();
  }

  @Override
  public final JsonSerializer getPreferencesStore() {
    return jsonSerializer();
  }

  @Override
  public final FirebaseAnalyticsProvider getFirebaseAnalyticsProvider() {
    return firebaseAnalyticsProvider();
  }

  @Override
  public final AppLaunchInfoHelper getDeviceInfo() {
    // Served through the id-4 provider.
    return appLaunchInfoHelper();
  }

  @Override
  public final CmpModuleNavigator getCmpNavigator() {
    return cmpModuleNavigator();
  }

  @Override
  public final DeviceInfo getAbTestManager() {
    // Served through the id-0 provider.
    return deviceInfo();
  }

  @Override
  public final PagerVisibilityManager getRouteController() {
    // Returns the one PagesVisibilityObservable made with the component.
    return pagerVisibilityManager();
  }

  @Override
  public final LocaleService getLocaleService() {
    return localeService();
  }

  @Override
  public final AuthenticationWallConfiguration getAuthenticationWallConfiguration() {
    return authenticationWallConfiguration();
  }

  @Override
  public final ApplicationVarsService getApplicationVarsService() {
    return applicationVarsService();
  }

  @Override
  public final Moshi getMoshi() {
    return moshi();
  }

  @Override
  public final void inject(TlrApplication application) {
    // Resolving these fields builds the singletons they depend on, so the first inject does much
    // of the graph's start-up work.
    injectTlrApplication(application);
  }

  // Sets the @Inject fields of the application
  private TlrApplication injectTlrApplication(TlrApplication instance) {
    // Several fields are named for other roles than the types they receive: messagingHelper gets
    // the ReaderNavigator and appSessionManager gets the AppThemeProvider. Go by the types.
    instance.appNavigator = appNavigator();
    instance.userDiscoveryPreferences = appRatingPreferences2();
    instance.messagingHelper = readerNavigator();
    instance.cmpService = cmpService();
    // This is a new DispatchingAndroidInjector holding the twelve screen factories below.
    instance.androidInjector = androidInjector();
    instance.rallaTroInitializer = rallaTroInitializer();
    instance.silentLoginManager = silentLoginManager();
    instance.receiptCheckManager = receiptCheckManager();
    instance.deviceRegionService = deviceRegionService();
    instance.appSessionManager = userSettingsService();
    return instance;
  }

  // The injector factory of each screen, under the screen's class
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Keys are screen classes, and the dispatcher looks up a screen by the exact class of the
    // instance, so a subclass of a listed screen needs its own entry. The size of 12 matches the
    // entries below. Each lambda makes a new factory, bound to this component, every time it is
    // asked.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(12)
        .put(MainActivity.class, () -> new MainActivityInjectorFactory(this))
        .put(DevSettingsActivity.class, () -> new DevSettingsActivityInjectorFactory(this))
        .put(RallaTroActivity.class, () -> new RallaTroActivityInjectorFactory(this))
        .put(AccountFragment.class, () -> new AccountFragmentInjectorFactory(this))
        .put(GoogleSignInFragment.class, () -> new GoogleSignInFragmentInjectorFactory(this))
        .put(ProfileFragment.class, () -> new ProfileFragmentInjectorFactory(this))
        .put(SignInFragment.class, () -> new SignInFragmentInjectorFactory(this))
        .put(SignUpFragment.class, () -> new SignUpFragmentInjectorFactory(this))
        .put(SignUpFragment2.class, () -> new SignUpFragment2InjectorFactory(this))
        .put(SignupFinalStepFragment.class, () -> new SignupFinalStepFragmentInjectorFactory(this))
        .put(SubscribeNextStepFragment.class, () -> new SubscribeNextStepFragmentInjectorFactory(this))
        .put(WebViewFragment.class, () -> new WebViewFragmentInjectorFactory(this))
        .build();
  }

  /**
   * Each call builds a new dispatcher. The string-keyed map is empty, so the classes listed above
   * are the only ones it can inject.
   */
  public final DispatchingAndroidInjector<Object> androidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private Picasso logoPicasso() {
    Picasso logoPicasso = mediaModule.provideLogoPicasso(application);
    Preconditions.checkNotNullFromProvides(logoPicasso);
    return logoPicasso;
  }

  // No module provides it: the tree's DeviceInfo on the application. One instance: the app initializes it (getAbTestManager().initialize()) before the others read it.
  private DeviceInfo deviceInfo() {
    return deviceInfoProvider.get();
  }

  private DeviceInfo newDeviceInfo() {
    // Reached only through case 0 of SwitchingProvider.
    return new DeviceInfo(application);
  }

  // No module provides it: the app's short name, as the tree names it elsewhere (app_preprod_name).
  private String appHeadersPrefixString() {
    return "tlr";
  }

  private AppHeadersConfiguration appHeadersConfiguration() {
    // Each call makes a new DeviceInfoImpl. It is the configuration behind every network stack's
    // AppHeadersInterceptor.
    return new DeviceInfoImpl(deviceInfo(), application, appHeadersPrefixString());
  }

  private AppHeadersInterceptor appHeadersInterceptor() {
    return new AppHeadersInterceptor(appHeadersConfiguration());
  }

  private SharedPreferences userDefaultPreferencesSharedPreferences() {
    // The module's default preferences file. AbTestingIdStore, the user cache and the version
    // tracker all use it.
    SharedPreferences userDefaultPreferencesSharedPreferences = userModule.userDefaultPreferences(application);
    Preconditions.checkNotNullFromProvides(userDefaultPreferencesSharedPreferences);
    return userDefaultPreferencesSharedPreferences;
  }

  // No module provides it: the tree's store, on the user's default preferences.
  private AbTestingIdProvider abTestingIdProvider() {
    return new AbTestingIdStore(userDefaultPreferencesSharedPreferences());
  }

  private UserAgentServiceImpl userAgentServiceImpl() {
    // Called only from createUserAgentService, so the shared service holds the one impl made then.
    return new UserAgentServiceImpl(deviceInfo(), abTestingIdProvider());
  }

  private UserAgentService userAgentService() {
    // Shared, so every UserAgentInterceptor and the configuration synchronizer work with the same
    // service.
    return single("userAgentService", this::createUserAgentService);
  }

  private UserAgentService createUserAgentService() {
    UserAgentService userAgentService = userAgentModule.provideUserAgentService(userAgentServiceImpl());
    Preconditions.checkNotNullFromProvides(userAgentService);
    return userAgentService;
  }

  private UserAgentInterceptor userAgentInterceptor() {
    // Each network stack gets a new interceptor, and all of them wrap the one UserAgentService.
    return new UserAgentInterceptor(userAgentService());
  }

  private NetworkConfigurationProvider networkConfigurationProvider() {
    // The conf network settings carry app headers and user agent only, with no user info and no
    // cookie jar.
    return new NetworkConfigurationProvider(application, appHeadersInterceptor(), userAgentInterceptor());
  }

  private NetworkConfiguration confNetworkConfiguration() {
    NetworkConfiguration confNetworkConfiguration = confNetworkModule.provideConfNetworkConfiguration(networkConfigurationProvider());
    Preconditions.checkNotNullFromProvides(confNetworkConfiguration);
    return confNetworkConfiguration;
  }

  private OkHttpClient.Builder okHttpClientBuilder() {
    OkHttpClient.Builder okHttpClientBuilder = networkModule.provideOkHttpClientBuilder();
    Preconditions.checkNotNullFromProvides(okHttpClientBuilder);
    return okHttpClientBuilder;
  }

  private NetworkInterceptor networkInterceptor() {
    return new NetworkInterceptor();
  }

  private NetworkBuilderService confNetworkNetworkBuilderService() {
    // A fresh OkHttp builder and NetworkInterceptor are asked for each stack: conf, embedded
    // content, CMP, TV programme and editorial article.
    NetworkBuilderService confNetworkNetworkBuilderService = confNetworkModule.provideConfNetwork(confNetworkConfiguration(), okHttpClientBuilder(), networkInterceptor());
    Preconditions.checkNotNullFromProvides(confNetworkNetworkBuilderService);
    return confNetworkNetworkBuilderService;
  }

  private ConfNetworkFetcher confNetworkFetcher() {
    // confNetworkConfiguration() runs once for the fetcher and again inside its builder service,
    // giving two configuration objects built from the same inputs.
    ConfNetworkFetcher confNetworkFetcher = confNetworkModule.provideConfNetworkService(confNetworkConfiguration(), confNetworkNetworkBuilderService());
    Preconditions.checkNotNullFromProvides(confNetworkFetcher);
    return confNetworkFetcher;
  }

  private Moshi moshi() {
    // This asks the json module on every call, so each service gets whatever Moshi provideMoshi
    // returns.
    Moshi moshi = jsonModule.provideMoshi();
    Preconditions.checkNotNullFromProvides(moshi);
    return moshi;
  }

  private ConfJsonParser confParser() {
    return new ConfJsonParser(moshi());
  }

  private ConfigParser<Conf> configParser() {
    ConfigParser<Conf> configParser = configurationModule.provideConfigurationParser(confParser());
    Preconditions.checkNotNullFromProvides(configParser);
    return configParser;
  }

  private ConfDataSource<Conf> networkDataSourceConfDataSource() {
    // This is the first of the three conf sources handed to ConfRepository, in the order network,
    // file, assets.
    ConfDataSource<Conf> networkDataSourceConfDataSource = configurationModule.provideNetworkDataSource(confNetworkFetcher(), configParser());
    Preconditions.checkNotNullFromProvides(networkDataSourceConfDataSource);
    return networkDataSourceConfDataSource;
  }

  private FileConfigStreams fileConfigStreams() {
    return new FileConfigStreams();
  }

  private ConfFileProvider confFileProvider() {
    ConfFileProvider confFileProvider = configurationModule.provideConfFileProvider(fileConfigStreams());
    Preconditions.checkNotNullFromProvides(confFileProvider);
    return confFileProvider;
  }

  private ConfDataSource<Conf> fileDataSourceConfDataSource() {
    ConfDataSource<Conf> fileDataSourceConfDataSource = configurationModule.provideFileDataSource(confFileProvider(), moshi());
    Preconditions.checkNotNullFromProvides(fileDataSourceConfDataSource);
    return fileDataSourceConfDataSource;
  }

  private AssetManager assetManager() {
    return application.getAssets();
  }

  private AndroidAssetReader androidAssetReader() {
    return new AndroidAssetReader(assetManager());
  }

  private AssetFileManager assetFileManager() {
    AssetFileManager assetFileManager = configurationModule.provideAssetFileManager(androidAssetReader());
    Preconditions.checkNotNullFromProvides(assetFileManager);
    return assetFileManager;
  }

  private ConfDataSource<Conf> assetsDataSourceConfDataSource() {
    ConfDataSource<Conf> assetsDataSourceConfDataSource = configurationModule.provideAssetsDataSource(assetFileManager(), configParser());
    Preconditions.checkNotNullFromProvides(assetsDataSourceConfDataSource);
    return assetsDataSourceConfDataSource;
  }

  private SharedPreferences confSharedPreferences() {
    // This one file backs ConfPreferences, and so ConfSelector, and is also handed directly to the
    // update policy.
    SharedPreferences confSharedPreferences = configurationModule.provideConfSharedPreferences(application);
    Preconditions.checkNotNullFromProvides(confSharedPreferences);
    return confSharedPreferences;
  }

  private ConfPreferences confPreferences() {
    ConfPreferences confPreferences = configurationModule.provideConfPreferences(confSharedPreferences());
    Preconditions.checkNotNullFromProvides(confPreferences);
    return confPreferences;
  }

  ConfSelector confSelector() {
    // Not kept: the repository, the update policy, the ConfManager, the version tracker and the
    // synchronizer each get their own selector over the same preferences and device info.
    ConfSelector confSelector = configurationModule.provideConfSelector(application, confPreferences(), deviceInfo());
    Preconditions.checkNotNullFromProvides(confSelector);
    return confSelector;
  }

  private AppInfo appInfo() {
    return new AppInfo(application);
  }

  private ConfRepository<Conf> confRepository() {
    return new ConfRepository<>(networkDataSourceConfDataSource(), fileDataSourceConfDataSource(), assetsDataSourceConfDataSource(), confSelector(), appInfo());
  }

  app.conf2.ConfRepository<Conf> conf2ConfRepository() {
    // Each call makes a new repository together with new data sources.
    app.conf2.ConfRepository<Conf> conf2ConfRepository = configurationModule.provideConfRepository(confRepository());
    Preconditions.checkNotNullFromProvides(conf2ConfRepository);
    return conf2ConfRepository;
  }

  private ConfUpdatePolicy<Conf> confUpdatePolicy() {
    ConfUpdatePolicy<Conf> confUpdatePolicy = configurationModule.provideRefreshConfDataUseCase(conf2ConfRepository(), confSelector(), confSharedPreferences());
    Preconditions.checkNotNullFromProvides(confUpdatePolicy);
    return confUpdatePolicy;
  }

  private ConfManager<Conf> confManager() {
    // Kept once, because nearly every service here reads the configuration through this instance.
    // The first call builds the whole conf chain.
    return single("confManager", this::createConfManager);
  }

  private ConfManager<Conf> createConfManager() {
    // conf2ConfRepository() runs here and again inside confUpdatePolicy(), so the manager and its
    // update policy hold two repository instances over the same sources. confSelector() likewise
    // runs more than once.
    ConfManager<Conf> confManager = configurationModule.provideConfManager(conf2ConfRepository(), confUpdatePolicy(), confSelector());
    Preconditions.checkNotNullFromProvides(confManager);
    return confManager;
  }

  private EmbeddedContentConfiguration embeddedContentConfiguration() {
    // Built on each call from the shared ConfManager; the embedded content manager, created once,
    // is its only user.
    EmbeddedContentConfiguration embeddedContentConfiguration = embeddedContentModule.provideEmbeddedContentSettings(confManager());
    Preconditions.checkNotNullFromProvides(embeddedContentConfiguration);
    return embeddedContentConfiguration;
  }

  private GoogleSignInConfig googleSignInConfig() {
    return new GoogleSignInConfig(deviceInfo());
  }

  private ModuleConfiguration moduleConfiguration() {
    // Shared, so the user, billing and sign-in services all read the same ModuleConfiguration.
    return single("moduleConfiguration", this::createModuleConfiguration);
  }

  private ModuleConfiguration createModuleConfiguration() {
    ModuleConfiguration moduleConfiguration = userModule.moduleConfiguration(confManager(), googleSignInConfig());
    Preconditions.checkNotNullFromProvides(moduleConfiguration);
    return moduleConfiguration;
  }

  private CacheUserInfoJsonMapper cacheUserInfoJsonMapper() {
    CacheUserInfoJsonMapper cacheUserInfoJsonMapper = userModule.cacheUserInfoJsonMapper();
    Preconditions.checkNotNullFromProvides(cacheUserInfoJsonMapper);
    return cacheUserInfoJsonMapper;
  }

  // No module provides it: the user's preferences file, which the version migration reads as "TLUserPref".
  private SharedPreferences userSharedPreferences() {
    // Tab state, app rating and the legacy user store all open this same file by name, so its name
    // must stay unchanged and their keys must not clash. Android returns the same
    // SharedPreferences object for the same name.
    return application.getSharedPreferences("TLUserPref", Context.MODE_PRIVATE);
  }

  // No module provides it: the dispatchers the data class defaults to.
  private CoroutinesDispatcherProvider coroutinesDispatcherProvider() {
    return new CoroutinesDispatcherProvider();
  }

  private Analytics analytics() {
    // Shared, so events from every provider and service go to one tracker.
    return single("analytics", this::createAnalytics);
  }

  private Analytics createAnalytics() {
    return new AnalyticsTrackerImpl(coroutinesDispatcherProvider(), confManager());
  }

  private ErrorBuilder errorBuilder() {
    // Each call makes a new ErrorBuilder; it is not kept, though its ConfManager and Analytics
    // are.
    ErrorBuilder errorBuilder = errorBuilderModule.provideErrorBuilder(application, confManager(), analytics());
    Preconditions.checkNotNullFromProvides(errorBuilder);
    return errorBuilder;
  }

  private AecLegacyUserInfosService aecLegacyUserInfosService() {
    AecLegacyUserInfosService aecLegacyUserInfosService = userStorageModule.provideUserStorage(userSharedPreferences(), errorBuilder());
    Preconditions.checkNotNullFromProvides(aecLegacyUserInfosService);
    return aecLegacyUserInfosService;
  }

  private UserCacheService userCacheService() {
    // Each call makes a new cache service. The singletons that take one (internal user info,
    // credentials, silent login, receipt check) each keep the instance made when they were built.
    UserCacheService userCacheService = userModule.userCacheService(moduleConfiguration(), userDefaultPreferencesSharedPreferences(), cacheUserInfoJsonMapper(), aecLegacyUserInfosService());
    Preconditions.checkNotNullFromProvides(userCacheService);
    return userCacheService;
  }

  private InternalUserInfoService internalUserInfoService() {
    // Kept once: UserInfoService, the subscription services and the login service share this
    // instance.
    return single("internalUserInfoService", this::createInternalUserInfoService);
  }

  private InternalUserInfoService createInternalUserInfoService() {
    InternalUserInfoService internalUserInfoService = userModule.userDetailsService(moduleConfiguration(), userCacheService(), analytics());
    Preconditions.checkNotNullFromProvides(internalUserInfoService);
    return internalUserInfoService;
  }

  private UserInfoService userInfoService() {
    return single("userInfoService", this::createUserInfoService);
  }

  private UserInfoService createUserInfoService() {
    UserInfoService userInfoService = userModule.userInfoService(internalUserInfoService());
    Preconditions.checkNotNullFromProvides(userInfoService);
    return userInfoService;
  }

  private CookieJarService cookieJarService() {
    // One jar serves the whole app: the embedded content, auth, editorial article and cookie
    // manager stacks all hold this same instance.
    return single("cookieJarService", this::createCookieJarService);
  }

  private CookieJarService createCookieJarService() {
    CookieJarService cookieJarService = cookiesModule.provideCookieJar();
    Preconditions.checkNotNullFromProvides(cookieJarService);
    return cookieJarService;
  }

  private NetworkConfigurationImpl networkConfigurationImpl() {
    // Embedded content requests carry user info and the shared cookie jar, unlike the conf and CMP
    // stacks.
    return new NetworkConfigurationImpl(application, appHeadersInterceptor(), userAgentInterceptor(), userInfoService(), cookieJarService());
  }

  private NetworkConfiguration embeddedContentNetworkConfiguration() {
    NetworkConfiguration embeddedContentNetworkConfiguration = embeddedContentModule.provideNetworkConfiguration(networkConfigurationImpl());
    Preconditions.checkNotNullFromProvides(embeddedContentNetworkConfiguration);
    return embeddedContentNetworkConfiguration;
  }

  private NetworkBuilderService embeddedContentNetworkBuilderNetworkBuilderService() {
    NetworkBuilderService embeddedContentNetworkBuilderNetworkBuilderService = embeddedContentModule.provideNetworkBuilder(embeddedContentNetworkConfiguration(), okHttpClientBuilder(), networkInterceptor());
    Preconditions.checkNotNullFromProvides(embeddedContentNetworkBuilderNetworkBuilderService);
    return embeddedContentNetworkBuilderNetworkBuilderService;
  }

  private ContentDataSource networkDataSourceContentDataSource() {
    ContentDataSource networkDataSourceContentDataSource = embeddedContentModule.provideNetworkDataSource(embeddedContentNetworkBuilderNetworkBuilderService());
    Preconditions.checkNotNullFromProvides(networkDataSourceContentDataSource);
    return networkDataSourceContentDataSource;
  }

  private app.embedded.assets.AssetFileManager assetsAssetFileManager() {
    app.embedded.assets.AssetFileManager assetsAssetFileManager = embeddedContentModule.provideAssetFileManager(application);
    Preconditions.checkNotNullFromProvides(assetsAssetFileManager);
    return assetsAssetFileManager;
  }

  private ContentDataSource assetsDataSourceContentDataSource() {
    ContentDataSource assetsDataSourceContentDataSource = embeddedContentModule.provideAssetsDataSource(assetsAssetFileManager());
    Preconditions.checkNotNullFromProvides(assetsDataSourceContentDataSource);
    return assetsDataSourceContentDataSource;
  }

  private EmbeddedContentProvider embeddedContentProvider() {
    EmbeddedContentProvider embeddedContentProvider = embeddedContentModule.provideFileManager(application);
    Preconditions.checkNotNullFromProvides(embeddedContentProvider);
    return embeddedContentProvider;
  }

  private ContentDataSource fileDataSourceContentDataSource() {
    ContentDataSource fileDataSourceContentDataSource = embeddedContentModule.provideFileDataSource(embeddedContentProvider());
    Preconditions.checkNotNullFromProvides(fileDataSourceContentDataSource);
    return fileDataSourceContentDataSource;
  }

  private ContentRepository contentRepository() {
    ContentRepository contentRepository = embeddedContentModule.provideEmbeddedContentRepository(networkDataSourceContentDataSource(), assetsDataSourceContentDataSource(), fileDataSourceContentDataSource());
    Preconditions.checkNotNullFromProvides(contentRepository);
    return contentRepository;
  }

  private EmbeddedContentManager embeddedContentManager() {
    // Kept once; the TV programme, analytics and subscription embedded services all read through
    // it.
    return single("embeddedContentManager", this::createEmbeddedContentManager);
  }

  private EmbeddedContentManager createEmbeddedContentManager() {
    EmbeddedContentManager embeddedContentManager = embeddedContentModule.provideEmbeddedContentManager(embeddedContentConfiguration(), contentRepository());
    Preconditions.checkNotNullFromProvides(embeddedContentManager);
    return embeddedContentManager;
  }

  private DeviceRegionService deviceRegionService() {
    // Shared between the analytics mapper and the application's deviceRegionService field.
    return single("deviceRegionService", this::createDeviceRegionService);
  }

  private DeviceRegionService createDeviceRegionService() {
    return new DeviceRegionService(application);
  }

  private ContextService contextService() {
    ContextService contextService = contextServiceModule.provideContextService(application);
    Preconditions.checkNotNullFromProvides(contextService);
    return contextService;
  }

  private LocalResourcesUriHandler localResourcesUriHandler() {
    // Each call makes a new FontResourceInterceptor, so the CMP, app and settings configurations
    // each get their own.
    return new FontResourceInterceptor();
  }

  private UserSettingsService userSettingsService() {
    // The shared theme provider: the CMP configuration, the bottom bar styles, the analytics
    // mapper and the application all see the same one.
    return single("userSettingsService", this::createUserSettingsService);
  }

  private UserSettingsService createUserSettingsService() {
    return new AppThemeProvider(application);
  }

  private CmpConfigurationProvider cmpConfigurationProvider() {
    return new CmpConfigurationProvider(confManager(), analytics(), localResourcesUriHandler(), userSettingsService(), deviceInfo());
  }

  private CmpModuleConfiguration cmpModuleConfiguration() {
    // Built anew on each call. createCmpService makes one directly and another through
    // cmpDataSource(), so the service and its data source hold different configuration objects.
    CmpModuleConfiguration cmpModuleConfiguration = cmpModule.provideCmpModuleConfiguration(cmpConfigurationProvider());
    Preconditions.checkNotNullFromProvides(cmpModuleConfiguration);
    return cmpModuleConfiguration;
  }

  private SharedPreferences cmpSharedPreferences() {
    SharedPreferences cmpSharedPreferences = cmpModule.provideSharedPreferences(application);
    Preconditions.checkNotNullFromProvides(cmpSharedPreferences);
    return cmpSharedPreferences;
  }

  private CmpDataSource cmpDataSource() {
    CmpDataSource cmpDataSource = cmpModule.provideCmpDataSource(cmpModuleConfiguration(), cmpSharedPreferences(), errorBuilder());
    Preconditions.checkNotNullFromProvides(cmpDataSource);
    return cmpDataSource;
  }

  private CmpService cmpService() {
    // Kept once, so analytics, Piano, ads and the display helper read consent through this one
    // service.
    return single("cmpService", this::createCmpService);
  }

  private CmpService createCmpService() {
    CmpService cmpService = cmpModule.provideCmpDataRepository(coroutinesDispatcherProvider(), cmpModuleConfiguration(), cmpDataSource());
    Preconditions.checkNotNullFromProvides(cmpService);
    return cmpService;
  }

  private AvailabilityChecker availabilityChecker() {
    AvailabilityChecker availabilityChecker = notificationModule.provideNotificationSettingsHelper(application);
    Preconditions.checkNotNullFromProvides(availabilityChecker);
    return availabilityChecker;
  }

  private TabStateStore tabStateStore() {
    // Each call makes a new TabStatePreferences over "TLUserPref"; ConsentDateProvider and the
    // bottom tab store read the same file through it.
    return new TabStatePreferences(userSharedPreferences());
  }

  private StreamFilterConf streamFilterConf() {
    return new StreamFilterConfImpl(deviceInfo(), application);
  }

  private StreamFilterUserConf streamFilterUserConf() {
    return new StreamFilterUserConfImpl(userInfoService());
  }

  private TVProgramEmbeddedContentService tVProgramEmbeddedContentService() {
    // Kept once; the filter and user channel services are built on this same instance.
    return single("tVProgramEmbeddedContentService", this::createTVProgramEmbeddedContentService);
  }

  private TVProgramEmbeddedContentService createTVProgramEmbeddedContentService() {
    return new TVProgramEmbeddedContentServiceImpl(embeddedContentManager(), moshi(), errorBuilder(), streamFilterConf(), streamFilterUserConf());
  }

  private FilterService filterService() {
    return single("filterService", this::createFilterService);
  }

  private FilterService createFilterService() {
    return new FilterServiceImpl(tVProgramEmbeddedContentService(), confManager(), userInfoService(), application);
  }

  private UserChannelsService userChannelsService() {
    return single("userChannelsService", this::createUserChannelsService);
  }

  private UserChannelsService createUserChannelsService() {
    return new UserChannelsServiceImpl(confManager(), tVProgramEmbeddedContentService(), application);
  }

  private AdvertisingIdSource advertisingIdSource() {
    return new AdvertisingIdProvider(application);
  }

  private OneLinkChecker oneLinkChecker() {
    return new OneLinkChecker(deviceInfo());
  }

  private AdConfigProvider adConfigProvider() {
    // Served through the id-1 provider rather than by calling newAdConfigProvider directly.
    return adConfigProviderProvider.get();
  }

  private AdConfigProvider newAdConfigProvider() {
    // Reached only through case 1 of SwitchingProvider.
    return new AppsFlyerServiceImpl(application, confManager(), oneLinkChecker());
  }

  private SharedPreferences pianoSharedPreferences() {
    SharedPreferences pianoSharedPreferences = pianoModule.providePianoSharedPreferences(application);
    Preconditions.checkNotNullFromProvides(pianoSharedPreferences);
    return pianoSharedPreferences;
  }

  private PianoConsentStatusProvider pianoConsentStatusProvider() {
    PianoConsentStatusProvider pianoConsentStatusProvider = pianoModule.providePianoConsentStatusProvider(pianoSharedPreferences(), cmpService());
    Preconditions.checkNotNullFromProvides(pianoConsentStatusProvider);
    return pianoConsentStatusProvider;
  }

  private AppConfigurationProvider appConfigurationProvider() {
    return new AppConfigurationProvider(confManager(), localResourcesUriHandler(), userInfoService(), tabStateStore());
  }

  private EditorialModuleConfiguration editorialModuleConfiguration() {
    // Each call makes a new configuration, so the pager store provider, teaser store and
    // read-articles store each get their own.
    EditorialModuleConfiguration editorialModuleConfiguration = editorialModule.cappingConfiguration(appConfigurationProvider());
    Preconditions.checkNotNullFromProvides(editorialModuleConfiguration);
    return editorialModuleConfiguration;
  }

  private PagerTabsSource pagerTabsSource() {
    return new PagerTabsSource(confManager(), moshi(), streamFilterConf(), streamFilterUserConf());
  }

  private EditorialPagerConfiguration editorialPagerConfiguration() {
    EditorialPagerConfiguration editorialPagerConfiguration = editorialModule.subscriptionConfiguration(pagerTabsSource());
    Preconditions.checkNotNullFromProvides(editorialPagerConfiguration);
    return editorialPagerConfiguration;
  }

  private PagerStoreProviderImpl pagerStoreProviderImpl() {
    return new PagerStoreProviderImpl(application, coroutinesDispatcherProvider(), editorialModuleConfiguration(), editorialPagerConfiguration());
  }

  private PagerService pagerService() {
    // Kept once; the tab bar, route provider and teaser analytics share it.
    return single("pagerService", this::createPagerService);
  }

  private PagerService createPagerService() {
    PagerService pagerService = editorialModule.pagerService(pagerStoreProviderImpl());
    Preconditions.checkNotNullFromProvides(pagerService);
    return pagerService;
  }

  private TeaserAnalyticsStore teaserAnalyticsStore() {
    return new TeaserAnalyticsStore(application, editorialModuleConfiguration(), moshi(), pagerService());
  }

  private EditorialAnalyticsDataService editorialAnalyticsDataService() {
    EditorialAnalyticsDataService editorialAnalyticsDataService = editorialModule.editorialAnalyticsDataService(teaserAnalyticsStore());
    Preconditions.checkNotNullFromProvides(editorialAnalyticsDataService);
    return editorialAnalyticsDataService;
  }

  private ValueMapper valueMapper() {
    // Each call makes a new mapper from fifteen inputs, most of them shared singletons. The
    // analytics data source and every analytics provider each get a separate mapper.
    return new AnalyticsComputedPropertiesMapperImpl(userInfoService(), deviceInfo(), deviceRegionService(), contextService(), cmpService(), abTestingIdProvider(), availabilityChecker(), userSettingsService(), tabStateStore(), filterService(), userChannelsService(), advertisingIdSource(), adConfigProvider(), pianoConsentStatusProvider(), editorialAnalyticsDataService());
  }

  private AnalyticsDataSource analyticsDataSource() {
    // Each call makes a new data source. A provider that takes both this and valueMapper() ends up
    // with two mappers: the one inside this source and its own.
    return new EmbeddedAnalyticsProvider(embeddedContentManager(), moshi(), errorBuilder(), valueMapper());
  }

  private StateSaver stateSaver() {
    // Served through the id-5 provider.
    return stateSaverImplProvider.get();
  }

  private StateSaverImpl newStateSaverImpl() {
    // Reached only through case 5 of SwitchingProvider.
    return new StateSaverImpl();
  }

  private NotificationChannelsHelper notificationChannelsHelper() {
    NotificationChannelsHelper notificationChannelsHelper = notificationModule.provideNotificationChannelsHelper(application);
    Preconditions.checkNotNullFromProvides(notificationChannelsHelper);
    return notificationChannelsHelper;
  }

  private NavigationCounterImpl navigationCounterImpl() {
    // Served through the id-2 provider.
    return navigationCounterImplProvider.get();
  }

  private NavigationCounterImpl newNavigationCounterImpl() {
    // Reached only through case 2 of SwitchingProvider.
    return new NavigationCounterImpl();
  }

  NavigationCounter navigationCounter() {
    NavigationCounter navigationCounter = navigationModule.provideNavigationCounter(navigationCounterImpl());
    Preconditions.checkNotNullFromProvides(navigationCounter);
    return navigationCounter;
  }

  MagazineService magazineService() {
    // Kept once; the navigation controller uses this reader controller.
    return single("magazineService", this::createMagazineService);
  }

  private MagazineService createMagazineService() {
    // The TwipeConfiguration2 is made here and lives only inside this ReaderController.
    return new ReaderController(application, new TwipeConfiguration2(confManager()), userInfoService(), errorBuilder());
  }

  private ConfigurationProvider configurationProvider() {
    return new CmpErrorFactory();
  }

  private SharedPreferences debugOptionsSharedPreferences() {
    SharedPreferences debugOptionsSharedPreferences = debugOptionsModule.provideDebugOptionsSharedPreferences(application);
    Preconditions.checkNotNullFromProvides(debugOptionsSharedPreferences);
    return debugOptionsSharedPreferences;
  }

  private DebugOptionsPreferences debugOptionsPreferences() {
    return new DebugOptionsPreferences(debugOptionsSharedPreferences());
  }

  private WebViewConfiguration webViewConfiguration() {
    // Each call wraps the shared ConfManager and new debug option preferences.
    return new DebugConfOptions(confManager(), debugOptionsPreferences());
  }

  private WebviewService webviewService() {
    // Kept once, so the route controller and the navigation controller share this webview store.
    return single("webviewService", this::createWebviewService);
  }

  private WebviewService createWebviewService() {
    return new WebviewReferenceStoreImpl(webViewConfiguration());
  }

  private RouteController routeController() {
    // Kept once; the tab navigator, the visibility helper and the update callback share these
    // routes.
    return single("routeController", this::createRouteController);
  }

  private RouteController createRouteController() {
    return new RouteControllerImpl(application, errorBuilder(), configurationProvider(), webviewService());
  }

  private RouteProvider ruleController() {
    return new TabBarRouteProvider(routeController(), pagerService());
  }

  private AccountCoordinator accountCoordinator() {
    // Served through the id-3 provider.
    return accountCoordinatorProvider.get();
  }

  private AccountCoordinator newAccountCoordinator() {
    // Reached only through case 3 of SwitchingProvider.
    return new AccountCoordinator();
  }

  private AccountState accountState() {
    return new RatingDialogPresenter();
  }

  private SupportInfoProvider supportInfoProvider() {
    return new SupportEmailProvider(confManager());
  }

  private NavigationControllerImpl navigationControllerImpl() {
    return single("navigationControllerImpl", this::createNavigationControllerImpl);
  }

  private NavigationControllerImpl createNavigationControllerImpl() {
    // supportInfoProvider() is called twice, so the controller gets two separate
    // SupportEmailProvider instances for its two support parameters.
    return new NavigationControllerImpl(application, deviceInfo(), confManager(), navigationCounter(), userInfoService(), magazineService(), routeController(), ruleController(), accountCoordinator(), accountState(), supportInfoProvider(), supportInfoProvider(), webviewService());
  }

  private AppNavigator appNavigator() {
    // Kept once, and it wraps the single NavigationControllerImpl.
    return single("appNavigator", this::createAppNavigator);
  }

  private AppNavigator createAppNavigator() {
    AppNavigator appNavigator = navigationModule.provideAppNavigator(navigationControllerImpl());
    Preconditions.checkNotNullFromProvides(appNavigator);
    return appNavigator;
  }

  ReaderNavigator readerNavigator() {
    // Each call makes a new ReaderNavigator. The application field, the workflow manager and each
    // AppLaunchSourceManager hold different ones.
    ReaderNavigator readerNavigator = notificationModule.provideMessagingHelper(notificationChannelsHelper(), confManager(), appNavigator());
    Preconditions.checkNotNullFromProvides(readerNavigator);
    return readerNavigator;
  }

  AppLaunchSourceManager appLaunchSourceManager() {
    AppLaunchSourceManager appLaunchSourceManager = notificationModule.provideAppLaunchSourceManager(readerNavigator());
    Preconditions.checkNotNullFromProvides(appLaunchSourceManager);
    return appLaunchSourceManager;
  }

  private PianoAnalyticsProvider pianoAnalyticsProvider() {
    return new PianoAnalyticsProvider(application, deviceInfo(), analyticsDataSource(), valueMapper(), confManager(), pianoConsentStatusProvider(), streamFilterConf(), streamFilterUserConf(), appLaunchSourceManager(), errorBuilder());
  }

  private ImageLoader imageLoader() {
    // Each call makes a new Coil ImageLoader on the application; nothing here keeps it.
    return new ImageLoaderProvider(application).invoke();
  }

  private BottomTabStateStore bottomTabStateStore() {
    return new BottomTabStateStore(tabStateStore());
  }

  private KeyValueStore keyValueStore() {
    KeyValueStore keyValueStore = editorialModule.pagerPreferences(bottomTabStateStore());
    Preconditions.checkNotNullFromProvides(keyValueStore);
    return keyValueStore;
  }

  private BatchAnalyticsProvider batchAnalyticsProvider() {
    return new BatchAnalyticsProvider(analyticsDataSource(), valueMapper(), streamFilterConf(), streamFilterUserConf());
  }

  private ConsentDateProvider consentDateProvider() {
    return new ConsentDateProvider(tabStateStore());
  }

  private RallaTroPreferences rallaTroPreferences() {
    RallaTroPreferences rallaTroPreferences = rallaTroModule.provideRallaTroPreferences(consentDateProvider());
    Preconditions.checkNotNullFromProvides(rallaTroPreferences);
    return rallaTroPreferences;
  }

  private SmartHelper smartHelper() {
    SmartHelper smartHelper = rallaTroModule.provideRallaTroConfigService(confManager(), cmpService(), rallaTroPreferences());
    Preconditions.checkNotNullFromProvides(smartHelper);
    return smartHelper;
  }

  private AdvertisingHelper advertisingHelper() {
    AdvertisingHelper advertisingHelper = ptvDataModule.provideSmartHelper(confManager(), smartHelper());
    Preconditions.checkNotNullFromProvides(advertisingHelper);
    return advertisingHelper;
  }

  private SubscriptionEmbeddedContentService subscriptionEmbeddedContentService() {
    return new subscription.embedded.SubscriptionEmbeddedContentServiceImpl(embeddedContentManager(), moshi(), errorBuilder());
  }

  private File tvProgramCacheDirFile() {
    File tvProgramCacheDirFile = ptvDataModule.provideCacheDir(application);
    Preconditions.checkNotNullFromProvides(tvProgramCacheDirFile);
    return tvProgramCacheDirFile;
  }

  private Cache tvProgramCache() {
    // Kept once because OkHttp does not allow two Cache objects on one directory at the same time.
    // Every TV programme network configuration shares this one.
    return single("tvProgramCache", this::createTvProgramCache);
  }

  private Cache createTvProgramCache() {
    Cache tvProgramCache = ptvDataModule.provideCache(tvProgramCacheDirFile());
    Preconditions.checkNotNullFromProvides(tvProgramCache);
    return tvProgramCache;
  }

  private TVProgramNetworkConfiguration tVProgramNetworkConfiguration() {
    // TV programme requests carry the shared cache and user info, but no cookie jar.
    return new TVProgramNetworkConfiguration(tvProgramCache(), application, appHeadersInterceptor(), userAgentInterceptor(), userInfoService());
  }

  private NetworkConfiguration tvProgramNetworkConfiguration() {
    NetworkConfiguration tvProgramNetworkConfiguration = ptvDataModule.provideNetworkConfiguration(tVProgramNetworkConfiguration());
    Preconditions.checkNotNullFromProvides(tvProgramNetworkConfiguration);
    return tvProgramNetworkConfiguration;
  }

  private NetworkBuilderService tvProgramNetworkNetworkBuilderService() {
    NetworkBuilderService tvProgramNetworkNetworkBuilderService = ptvDataModule.provideNetworkClient(tvProgramNetworkConfiguration(), okHttpClientBuilder(), networkInterceptor());
    Preconditions.checkNotNullFromProvides(tvProgramNetworkNetworkBuilderService);
    return tvProgramNetworkNetworkBuilderService;
  }

  private TVProgramServiceImpl tVProgramServiceImpl() {
    return new TVProgramServiceImpl(errorBuilder(), confManager(), moshi(), tvProgramNetworkNetworkBuilderService(), streamFilterConf(), streamFilterUserConf());
  }

  private TVProgramService tVProgramService() {
    TVProgramService tVProgramService = ptvDataModule.provideTvProgramService(tVProgramServiceImpl());
    Preconditions.checkNotNullFromProvides(tVProgramService);
    return tVProgramService;
  }

  private CmpNavigatorImpl cmpNavigatorImpl() {
    return new CmpNavigatorImpl(appNavigator());
  }

  private CmpModuleNavigator cmpModuleNavigator() {
    CmpModuleNavigator cmpModuleNavigator = cmpModule.provideCmpModuleNavigator(cmpNavigatorImpl());
    Preconditions.checkNotNullFromProvides(cmpModuleNavigator);
    return cmpModuleNavigator;
  }

  private CmpDisplayHelper cmpDisplayHelper() {
    return single("cmpDisplayHelper", this::createCmpDisplayHelper);
  }

  private CmpDisplayHelper createCmpDisplayHelper() {
    CmpDisplayHelper cmpDisplayHelper = cmpModule.provideCmpUseCase(cmpService(), cmpModuleConfiguration(), cmpModuleNavigator());
    Preconditions.checkNotNullFromProvides(cmpDisplayHelper);
    return cmpDisplayHelper;
  }

  private TlrSettingsConfiguration tlrSettingsConfiguration() {
    // Written out in full because navigation.ConfigurationProvider holds the short name in this
    // file.
    return new app.config2.ConfigurationProvider(confManager(), cmpDisplayHelper(), localResourcesUriHandler(), deviceInfo());
  }

  private TransactionObserver transactionObserver() {
    // Kept once, so the transaction service, the subscription service and the purchase service all
    // watch the same observer.
    return single("transactionObserver", this::createTransactionObserver);
  }

  private TransactionObserver createTransactionObserver() {
    return new TransactionObserverImpl(moduleConfiguration());
  }

  private AppSettingsProvider appSettingsProvider() {
    return new AppSettingsProvider(application, confManager(), deviceInfo());
  }

  private StoreConfiguration storeConfiguration() {
    StoreConfiguration storeConfiguration = storeModule.provideStoreConfiguration(appSettingsProvider());
    Preconditions.checkNotNullFromProvides(storeConfiguration);
    return storeConfiguration;
  }

  private BillingClient.Builder billingClientBuilder() {
    BillingClient.Builder billingClientBuilder = billingModule.provideBillingClientBuilder(application);
    Preconditions.checkNotNullFromProvides(billingClientBuilder);
    return billingClientBuilder;
  }

  private BillingService billingService() {
    // Kept once, so products, purchase history and transactions all go through the one
    // BillingService.
    return single("billingService", this::createBillingService);
  }

  private BillingService createBillingService() {
    BillingService billingService = billingModule.provideBillingService(billingClientBuilder());
    Preconditions.checkNotNullFromProvides(billingService);
    return billingService;
  }

  private BillingDataSource billingDataSource() {
    BillingDataSource billingDataSource = billingModule.provideProductsService(billingService(), storeConfiguration(), errorBuilder());
    Preconditions.checkNotNullFromProvides(billingDataSource);
    return billingDataSource;
  }

  private PurchaseHistoryService purchaseHistoryService() {
    PurchaseHistoryService purchaseHistoryService = billingModule.providePurchaseHistoryService(billingService(), errorBuilder());
    Preconditions.checkNotNullFromProvides(purchaseHistoryService);
    return purchaseHistoryService;
  }

  private TransactionService transactionService() {
    // Returns the shared TransactionService.
    return single("transactionService", this::createTransactionService);
  }

  private TransactionService createTransactionService() {
    // storeConfiguration() runs here and again inside billingDataSource(), so the service and its
    // data source hold separate store configurations.
    TransactionService transactionService = billingModule.provideTransactionService(transactionObserver(), storeConfiguration(), billingDataSource(), purchaseHistoryService(), billingService(), errorBuilder());
    Preconditions.checkNotNullFromProvides(transactionService);
    return transactionService;
  }

  private ErrorHandler errorHandler() {
    ErrorHandler errorHandler = userModule.errorHandler(errorBuilder());
    Preconditions.checkNotNullFromProvides(errorHandler);
    return errorHandler;
  }

  // An interface with no member: nothing to implement.
  private OmnibusService omnibusService() {
    return new OmnibusService() {
    };
  }

  private LocalReadArticlesStore localReadArticlesStore() {
    return new LocalReadArticlesStore(application, editorialModuleConfiguration());
  }

  private ReadArticlesService readArticlesService() {
    ReadArticlesService readArticlesService = editorialModule.readArticleService(localReadArticlesStore());
    Preconditions.checkNotNullFromProvides(readArticlesService);
    return readArticlesService;
  }

  private FavoritesService favoritesService() {
    FavoritesService favoritesService = userModule.articleSelectionActions(errorBuilder());
    Preconditions.checkNotNullFromProvides(favoritesService);
    return favoritesService;
  }

  private CmpNetworkConfigurationImpl cmpNetworkConfigurationImpl() {
    // The CMP network settings carry app headers and user agent only, with no user info and no
    // cookie jar.
    return new CmpNetworkConfigurationImpl(application, appHeadersInterceptor(), userAgentInterceptor());
  }

  private NetworkConfiguration cmpNetworkConfiguration() {
    NetworkConfiguration cmpNetworkConfiguration = cmpModule.provideCmpNetworkConfiguration(cmpNetworkConfigurationImpl());
    Preconditions.checkNotNullFromProvides(cmpNetworkConfiguration);
    return cmpNetworkConfiguration;
  }

  private NetworkBuilderService cmpNetworkNetworkBuilderService() {
    NetworkBuilderService cmpNetworkNetworkBuilderService = cmpModule.provideCmpNetworkService(cmpNetworkConfiguration(), okHttpClientBuilder(), networkInterceptor());
    Preconditions.checkNotNullFromProvides(cmpNetworkNetworkBuilderService);
    return cmpNetworkNetworkBuilderService;
  }

  private AppRatingPreferences appRatingPreferences() {
    // Reads the shared "TLUserPref" file.
    return new AppRatingPreferences(userSharedPreferences());
  }

  AppRatingPreferences2 appRatingPreferences2() {
    // Each call makes a new AppRatingPreferences2, so the application and the visibility helper
    // each get their own over the same file.
    AppRatingPreferences2 appRatingPreferences2 = discoveryModule.providePreferences(appRatingPreferences());
    Preconditions.checkNotNullFromProvides(appRatingPreferences2);
    return appRatingPreferences2;
  }

  private AppVersionTrackingConfiguration appVersionTrackingConfiguration() {
    // appVersionTracker() makes two of these: one inside the migration checker and one passed on
    // its own.
    return new VersionStorage(application);
  }

  private AppVersionTrackingService appVersionTrackingService() {
    return new VersionMigrationChecker(appVersionTrackingConfiguration());
  }

  private AppVisibilityHelper appVisibilityHelper() {
    return single("appVisibilityHelper", this::createAppVisibilityHelper);
  }

  private AppVisibilityHelper createAppVisibilityHelper() {
    return new AppVisibilityHelperImpl(analytics(), appRatingPreferences2(), routeController(), appVersionTrackingService());
  }

  private DeeplinkHandler deeplinkHandler() {
    return new DeeplinkHandler(appNavigator(), confManager());
  }

  SchemeManager schemeManager() {
    // Each call makes a new SchemeManager, so the navigation controller and the AppsFlyer provider
    // get separate ones.
    return new SchemeManager(deeplinkHandler(), appNavigator());
  }

  private NavigationController navigationController() {
    return new NavigationController(schemeManager(), cmpDisplayHelper(), appNavigator());
  }

  private LmdEditorialSchemeService lmdEditorialSchemeService() {
    // Each call makes a new scheme service; editorialSchemeService() returns one built the same
    // way.
    LmdEditorialSchemeService lmdEditorialSchemeService = editorialModule.mediaConfiguration(navigationController());
    Preconditions.checkNotNullFromProvides(lmdEditorialSchemeService);
    return lmdEditorialSchemeService;
  }

  RallaTroInterstitialService smartAdInterstitialService() {
    RallaTroInterstitialService rallaTroInterstitialService = rallaTroModule.provideRallaTroStorage(rallaTroModule.provideRallaTroSharedPreferences(application), rallaTroConfiguration2(), application);
    Preconditions.checkNotNullFromProvides(rallaTroInterstitialService);
    return rallaTroInterstitialService;
  }

  private InterstitialAdController interstitialAdController() {
    return new InterstitialAdController(lmdEditorialSchemeService(), smartAdInterstitialService());
  }

  private EditorialAds editorialAds() {
    EditorialAds editorialAds = editorialModule.editorialAds(interstitialAdController());
    Preconditions.checkNotNullFromProvides(editorialAds);
    return editorialAds;
  }

  private CappingCallback cappingCallback() {
    CappingCallback cappingCallback = editorialModule.cappingCallback();
    Preconditions.checkNotNullFromProvides(cappingCallback);
    return cappingCallback;
  }

  private PagerFragmentFactory pagerFragmentFactory() {
    return new PagerFragmentFactory();
  }

  private EditorialRouteConfiguration editorialRouteConfiguration() {
    EditorialRouteConfiguration editorialRouteConfiguration = editorialModule.pushConfiguration(pagerFragmentFactory());
    Preconditions.checkNotNullFromProvides(editorialRouteConfiguration);
    return editorialRouteConfiguration;
  }

  private CmpConsentManager cmpConsentManager() {
    return new CmpConsentManager(cmpService());
  }

  private ArticleConfiguration articleConfiguration() {
    ArticleConfiguration articleConfiguration = editorialModule.articleConfiguration(cmpConsentManager());
    Preconditions.checkNotNullFromProvides(articleConfiguration);
    return articleConfiguration;
  }

  private ConfigRepository<Conf> configRepository() {
    // A second reader of the conf file, used only by the version tracker.
    return new ConfigRepository<>(confFileProvider(), configParser());
  }

  private Gson gson() {
    // A plain Gson with default settings, made for the version tracker alone.
    return new Gson();
  }

  private AppVersionTracker appVersionTracker() {
    AppVersionTracker appVersionTracker = appVersionTrackingModule.provideAppVersionTracker(application, appVersionTrackingService(), appVersionTrackingConfiguration(), configRepository(), confSelector(), userCacheService(), userDefaultPreferencesSharedPreferences(), gson(), pianoSharedPreferences());
    Preconditions.checkNotNullFromProvides(appVersionTracker);
    return appVersionTracker;
  }

  private SharedPreferences forcedUpdatePreferencesSharedPreferences() {
    SharedPreferences forcedUpdatePreferencesSharedPreferences = forcedUpdateModule.provideForcedUpdateSharedPreferences(application);
    Preconditions.checkNotNullFromProvides(forcedUpdatePreferencesSharedPreferences);
    return forcedUpdatePreferencesSharedPreferences;
  }

  private ForcedUpdatePreferences forcedUpdatePreferences() {
    ForcedUpdatePreferences forcedUpdatePreferences = forcedUpdateModule.provideForcedUpdatePreferences(forcedUpdatePreferencesSharedPreferences());
    Preconditions.checkNotNullFromProvides(forcedUpdatePreferences);
    return forcedUpdatePreferences;
  }

  private ForcedUpdatePreferencesStore forcedUpdatePreferencesStore() {
    ForcedUpdatePreferencesStore forcedUpdatePreferencesStore = forcedUpdateModule.provideForcedUpdatePreferencesStore(forcedUpdatePreferences());
    Preconditions.checkNotNullFromProvides(forcedUpdatePreferencesStore);
    return forcedUpdatePreferencesStore;
  }

  private UpdateVersionsProvider updateVersionsProvider() {
    UpdateVersionsProvider updateVersionsProvider = forcedUpdateModule.provideVersionConfigProvider(application, confManager());
    Preconditions.checkNotNullFromProvides(updateVersionsProvider);
    return updateVersionsProvider;
  }

  private AppUpdateManager appUpdateManager() {
    return single("appUpdateManager", this::createAppUpdateManager);
  }

  private AppUpdateManager createAppUpdateManager() {
    AppUpdateManager appUpdateManager = forcedUpdateModule.provideForcedUpdateManager(forcedUpdatePreferencesStore(), updateVersionsProvider());
    Preconditions.checkNotNullFromProvides(appUpdateManager);
    return appUpdateManager;
  }

  private ForcedUpdateHelper forcedUpdateHelper() {
    // Each call pairs a new AppUpdaterNavigator with the shared AppUpdateManager.
    return new ForcedUpdateHelper(appUpdaterNavigator(), appUpdateManager());
  }

  private ConfManagerRallaTroConfigSource confManagerRallaTroConfigSource() {
    return new ConfManagerRallaTroConfigSource(confManager(), cmpService());
  }

  RallaTroConfiguration2 rallaTroConfiguration2() {
    // Each call makes a new RallaTroConfiguration2, so the initializer, the loader, the
    // interstitial storage and the advertising helper each hold their own.
    RallaTroConfiguration2 rallaTroConfiguration2 = rallaTroModule.provideRallaTroConfiguration(confManagerRallaTroConfigSource());
    Preconditions.checkNotNullFromProvides(rallaTroConfiguration2);
    return rallaTroConfiguration2;
  }

  SmartAdAdvertisingHelper smartAdAdvertisingHelper() {
    SmartAdAdvertisingHelper smartAdAdvertisingHelper = rallaTroModule.provideRallaTroService(rallaTroConfiguration2(), rallaTroPreferences());
    Preconditions.checkNotNullFromProvides(smartAdAdvertisingHelper);
    return smartAdAdvertisingHelper;
  }

  private AccountManager accountManager() {
    AccountManager accountManager = userModule.accountManager(application);
    Preconditions.checkNotNullFromProvides(accountManager);
    return accountManager;
  }

  private String accountTypeString() {
    String accountTypeString = userModule.accountTypeName();
    Preconditions.checkNotNullFromProvides(accountTypeString);
    return accountTypeString;
  }

  private AccountService accountService() {
    // Each call makes a new AccountService, so credentials and cookie migration each get one over
    // the module's AccountManager.
    AccountService accountService = userModule.accountService(accountManager(), accountTypeString(), errorBuilder());
    Preconditions.checkNotNullFromProvides(accountService);
    return accountService;
  }

  private UserCredentialsService userCredentialsService() {
    // Kept once, so the login service and the user auth services share the credentials.
    return single("userCredentialsService", this::createUserCredentialsService);
  }

  private UserCredentialsService createUserCredentialsService() {
    UserCredentialsService userCredentialsService = userModule.userCredentialsService(accountService(), moduleConfiguration(), aecLegacyUserInfosService(), errorBuilder());
    Preconditions.checkNotNullFromProvides(userCredentialsService);
    return userCredentialsService;
  }

  private AuthService authService() {
    // Each call makes a new auth API client on the shared cookie jar and app headers; receipts,
    // social sign-in and user auth each build their own.
    AuthService authService = apiModule.provideAuthService(okHttpClientBuilder(), appHeadersInterceptor(), userAgentInterceptor(), cookieJarService(), moshi());
    Preconditions.checkNotNullFromProvides(authService);
    return authService;
  }

  private SharedPreferences cookiesPreferencesSharedPreferences() {
    SharedPreferences cookiesPreferencesSharedPreferences = cookiesModule.provideCookiesPreferences(application);
    Preconditions.checkNotNullFromProvides(cookiesPreferencesSharedPreferences);
    return cookiesPreferencesSharedPreferences;
  }

  private CookieListMapper cookieListMapper() {
    CookieListMapper cookieListMapper = cookiesModule.provideCookieListMapper();
    Preconditions.checkNotNullFromProvides(cookieListMapper);
    return cookieListMapper;
  }

  private CookiesCache cookiesCache() {
    CookiesCache cookiesCache = cookiesModule.provideCookiesCacheService(cookiesPreferencesSharedPreferences(), cookieListMapper());
    Preconditions.checkNotNullFromProvides(cookiesCache);
    return cookiesCache;
  }

  private CookieMigrationService cookieMigrationService() {
    CookieMigrationService cookieMigrationService = cookiesModule.provideCookieMigrationService(accountManager(), accountService(), cookiesCache());
    Preconditions.checkNotNullFromProvides(cookieMigrationService);
    return cookieMigrationService;
  }

  private CookieManager2 cookieManager2() {
    // Kept once, so the synchronizer and the user auth API share the cookie manager, and through
    // it the one cookie jar.
    return single("cookieManager2", this::createCookieManager2);
  }

  private CookieManager2 createCookieManager2() {
    CookieManager2 cookieManager2 = cookiesModule.provideCookieManager(cookieMigrationService(), cookiesCache(), cookieJarService(), errorBuilder());
    Preconditions.checkNotNullFromProvides(cookieManager2);
    return cookieManager2;
  }

  private UserAuthApiService userAuthApiService() {
    UserAuthApiService userAuthApiService = userModule.userAuthApiService(moduleConfiguration(), authService(), cookieManager2(), errorBuilder());
    Preconditions.checkNotNullFromProvides(userAuthApiService);
    return userAuthApiService;
  }

  private AuthService2 authService2() {
    // Each call makes a new login service. The silent login manager keeps the one made when it was
    // built, and the user auth services make their own.
    AuthService2 authService2 = userModule.userLoginService(internalUserInfoService(), userCredentialsService(), userCacheService(), userAuthApiService(), errorBuilder(), moduleConfiguration(), analytics());
    Preconditions.checkNotNullFromProvides(authService2);
    return authService2;
  }

  SilentLoginManager silentLoginManager() {
    return single("silentLoginManager", this::createSilentLoginManager);
  }

  private SilentLoginManager createSilentLoginManager() {
    SilentLoginManager silentLoginManager = userModule.silentLoginManager(moduleConfiguration(), authService2(), userCacheService());
    Preconditions.checkNotNullFromProvides(silentLoginManager);
    return silentLoginManager;
  }

  private ReceiptRepository receiptRepository() {
    ReceiptRepository receiptRepository = billingModule.provideReceiptService(moduleConfiguration(), authService(), storeConfiguration(), errorBuilder());
    Preconditions.checkNotNullFromProvides(receiptRepository);
    return receiptRepository;
  }

  private SubscriptionService subscriptionService() {
    // Kept once; the purchase service, the receipt check and the user auth services share it.
    return single("subscriptionService", this::createSubscriptionService);
  }

  private SubscriptionService createSubscriptionService() {
    SubscriptionService subscriptionService = userModule.subscriptionService(receiptRepository(), internalUserInfoService(), authService2(), transactionService(), transactionObserver(), moduleConfiguration(), errorBuilder());
    Preconditions.checkNotNullFromProvides(subscriptionService);
    return subscriptionService;
  }

  ReceiptCheckManager receiptCheckManager() {
    return single("receiptCheckManager", this::createReceiptCheckManager);
  }

  private ReceiptCheckManager createReceiptCheckManager() {
    ReceiptCheckManager receiptCheckManager = userModule.receiptCheckManager(moduleConfiguration(), internalUserInfoService(), userCacheService(), subscriptionService());
    Preconditions.checkNotNullFromProvides(receiptCheckManager);
    return receiptCheckManager;
  }

  private LmdEditorialSchemeService editorialSchemeService() {
    // Same as lmdEditorialSchemeService(): a new service on each call.
    return lmdEditorialSchemeService();
  }

  private AppWorkflowManager appWorkflowManager() {
    return single("appWorkflowManager", this::createAppWorkflowManager);
  }

  private AppWorkflowManager createAppWorkflowManager() {
    // Building the workflow manager pulls in the conf, update, CMP, navigation, login and receipt
    // singletons.
    return new AppWorkflowManagerImpl(confManager(), appUpdateManager(), forcedUpdateHelper(), cmpDisplayHelper(), smartAdAdvertisingHelper(), appNavigator(), readerNavigator(), silentLoginManager(), receiptCheckManager(), editorialSchemeService());
  }

  private NoOpAudioPlayerCallbacks noOpAudioPlayerCallbacks() {
    return new NoOpAudioPlayerCallbacks();
  }

  private AudioPlayerConfiguration audioPlayerConfiguration() {
    AudioPlayerConfiguration audioPlayerConfiguration = editorialModule.editorialConfiguration(noOpAudioPlayerCallbacks());
    Preconditions.checkNotNullFromProvides(audioPlayerConfiguration);
    return audioPlayerConfiguration;
  }

  private EditorialBottomBarStyles editorialBottomBarStyles() {
    return new EditorialBottomBarStyles(userSettingsService());
  }

  private BottomBarConfiguration bottomBarConfiguration() {
    BottomBarConfiguration bottomBarConfiguration = editorialModule.bottomBarConfiguration(editorialBottomBarStyles());
    Preconditions.checkNotNullFromProvides(bottomBarConfiguration);
    return bottomBarConfiguration;
  }

  @Override
  public final AppUpdaterActivityCallback appUpdaterActivityCallback() {
    // Public for the component interface and not kept: each call makes a new callback over the
    // shared navigator, routes, login and receipt managers.
    AppUpdaterActivityCallback appUpdaterActivityCallback = forcedUpdateModule.provideAppUpdaterActivityCallback(appNavigator(), routeController(), silentLoginManager(), receiptCheckManager());
    Preconditions.checkNotNullFromProvides(appUpdaterActivityCallback);
    return appUpdaterActivityCallback;
  }

  private AppUpdaterNavigator appUpdaterNavigator() {
    AppUpdaterNavigator appUpdaterNavigator = forcedUpdateModule.provideUpdateChecker(application, confManager(), appNavigator());
    Preconditions.checkNotNullFromProvides(appUpdaterNavigator);
    return appUpdaterNavigator;
  }

  private AppUpdaterResources appUpdaterResources() {
    AppUpdaterResources appUpdaterResources = forcedUpdateModule.provideUpdateRepository();
    Preconditions.checkNotNullFromProvides(appUpdaterResources);
    return appUpdaterResources;
  }

  private CmpNetworkDataSource cmpNetworkDataSource() {
    CmpNetworkDataSource cmpNetworkDataSource = cmpModule.provideCmpNetworkClient(cmpModuleConfiguration(), errorBuilder(), cmpNetworkNetworkBuilderService(), moshi());
    Preconditions.checkNotNullFromProvides(cmpNetworkDataSource);
    return cmpNetworkDataSource;
  }

  private AppsFlyerAnalyticsProvider appsFlyerAnalyticsProvider() {
    // AppsFlyer reads the id-1 AdConfigProvider together with a new SchemeManager of its own.
    return new AppsFlyerAnalyticsProvider(coroutinesDispatcherProvider(), adConfigProvider(), analyticsDataSource(), valueMapper(), streamFilterConf(), streamFilterUserConf(), schemeManager());
  }

  private SharedPreferences editorialSharedPreferences() {
    SharedPreferences editorialSharedPreferences = editorialModule.editorialSharedPreferences(application);
    Preconditions.checkNotNullFromProvides(editorialSharedPreferences);
    return editorialSharedPreferences;
  }

  private EditorialStorage editorialStorage() {
    EditorialStorage editorialStorage = editorialModule.editorialStorage(editorialSharedPreferences());
    Preconditions.checkNotNullFromProvides(editorialStorage);
    return editorialStorage;
  }

  private File editorialArticleCacheDirFile() {
    File editorialArticleCacheDirFile = editorialModule.editorialArticleCacheDir(application);
    Preconditions.checkNotNullFromProvides(editorialArticleCacheDirFile);
    return editorialArticleCacheDirFile;
  }

  private Cache editorialArticleCache() {
    // Kept once for the same reason as tvProgramCache: OkHttp allows one Cache per directory at a
    // time.
    return single("editorialArticleCache", this::createEditorialArticleCache);
  }

  private Cache createEditorialArticleCache() {
    Cache editorialArticleCache = editorialModule.editorialArticleCache(editorialArticleCacheDirFile());
    Preconditions.checkNotNullFromProvides(editorialArticleCache);
    return editorialArticleCache;
  }

  private HttpClientConfigImpl httpClientConfigImpl() {
    // Editorial article requests carry the cache, user info and the shared cookie jar.
    return new HttpClientConfigImpl(editorialArticleCache(), application, appHeadersInterceptor(), userAgentInterceptor(), userInfoService(), cookieJarService());
  }

  private NetworkConfiguration editorialArticleNetworkConfiguration() {
    NetworkConfiguration editorialArticleNetworkConfiguration = editorialModule.editorialArticleNetworkConfiguration(httpClientConfigImpl());
    Preconditions.checkNotNullFromProvides(editorialArticleNetworkConfiguration);
    return editorialArticleNetworkConfiguration;
  }

  private NetworkBuilderService editorialArticleNetworkBuilderNetworkBuilderService() {
    NetworkBuilderService editorialArticleNetworkBuilderNetworkBuilderService = editorialModule.editorialArticleNetworkBuilder(editorialArticleNetworkConfiguration(), okHttpClientBuilder(), networkInterceptor());
    Preconditions.checkNotNullFromProvides(editorialArticleNetworkBuilderNetworkBuilderService);
    return editorialArticleNetworkBuilderNetworkBuilderService;
  }

  // An interface with no member: nothing to implement.
  private JsonSerializer jsonSerializer() {
    return new JsonSerializer() {
    };
  }

  private FirebaseAnalyticsProvider firebaseAnalyticsProvider() {
    return new FirebaseAnalyticsProvider(application, analyticsDataSource(), valueMapper(), errorBuilder(), streamFilterConf(), streamFilterUserConf());
  }

  private AppLaunchInfoHelper appLaunchInfoHelper() {
    return appLaunchInfoHelperProvider.get();
  }

  private AppLaunchInfoHelper newAppLaunchInfoHelper() {
    return new AppLaunchInfoHelper();
  }

  /**
   * Made with the component, before the constructor body runs, and returned for every request, so
   * all pages report to one observable.
   */
  private final PagerVisibilityManager pagesVisibilityObservable = new PagesVisibilityObservable();

  private PagerVisibilityManager pagerVisibilityManager() {
    return pagesVisibilityObservable;
  }

  // An interface with no member: nothing to implement.
  private LocaleService localeService() {
    return new LocaleService() {
    };
  }

  private AuthenticationWallConfigurationImpl authenticationWallConfigurationImpl() {
    return new AuthenticationWallConfigurationImpl();
  }

  private AuthenticationWallConfiguration authenticationWallConfiguration() {
    AuthenticationWallConfiguration authenticationWallConfiguration = editorialModule.authenticationWallConfiguration(authenticationWallConfigurationImpl());
    Preconditions.checkNotNullFromProvides(authenticationWallConfiguration);
    return authenticationWallConfiguration;
  }

  private ApplicationVarsService applicationVarsService() {
    return new ApplicationVarsServiceImpl();
  }

  RallaTroInitializer rallaTroInitializer() {
    RallaTroInitializer rallaTroInitializer = rallaTroModule.provideRallaTroInitializer(application, rallaTroConfiguration2(), errorBuilder());
    Preconditions.checkNotNullFromProvides(rallaTroInitializer);
    return rallaTroInitializer;
  }

  UserAuthService userAuthService() {
    // Each call makes a new UserAuthService. Its login and API services are new too, while user
    // info, credentials and subscription are shared.
    UserAuthService userAuthService = userModule.userSession(userInfoService(), authService2(), userCredentialsService(), userAuthApiService(), subscriptionService());
    Preconditions.checkNotNullFromProvides(userAuthService);
    return userAuthService;
  }

  private InternalUserAuthService internalUserAuthService() {
    InternalUserAuthService internalUserAuthService = userModule.internalUserAuthService(userInfoService(), authService2(), userCredentialsService(), userAuthApiService(), subscriptionService());
    Preconditions.checkNotNullFromProvides(internalUserAuthService);
    return internalUserAuthService;
  }

  private SocialApiService socialApiService() {
    SocialApiService socialApiService = userModule.userSsoApiService(moduleConfiguration(), authService(), errorBuilder());
    Preconditions.checkNotNullFromProvides(socialApiService);
    return socialApiService;
  }

  UserSsoService userSsoService() {
    UserSsoService userSsoService = userModule.userSsoService(userInfoService(), internalUserAuthService(), socialApiService(), errorBuilder());
    Preconditions.checkNotNullFromProvides(userSsoService);
    return userSsoService;
  }

  private GoogleSignInClient googleSignInClient() {
    GoogleSignInClient googleSignInClient = googleSignInModule.provideGoogleSignInClient(moduleConfiguration(), application);
    Preconditions.checkNotNullFromProvides(googleSignInClient);
    return googleSignInClient;
  }

  login.GoogleSignInConfig googleSignInConfig2() {
    login.GoogleSignInConfig googleSignInConfig2 = userModule.googleSignInManager(googleSignInClient(), userInfoService());
    Preconditions.checkNotNullFromProvides(googleSignInConfig2);
    return googleSignInConfig2;
  }

  RallaTroLoader rallaTroLoader() {
    RallaTroLoader rallaTroLoader = rallaTroModule.provideRallaTroLoader(rallaTroInitializer(), errorBuilder(), rallaTroConfiguration2());
    Preconditions.checkNotNullFromProvides(rallaTroLoader);
    return rallaTroLoader;
  }

  SsoHelper ssoHelper() {
    // Served through the id-6 provider.
    return ssoHelperProvider.get();
  }

  private SsoHelper newSsoHelper() {
    // Reached only through case 6 of SwitchingProvider.
    return new SsoHelper();
  }

  ConfigurationSynchronizer configurationSynchronizer() {
    // Each call makes a new synchronizer. Four of its five inputs are shared instances; the
    // ConfSelector is new each time.
    return new ConfigurationSynchronizer(userInfoService(), confManager(), confSelector(), cookieManager2(), userAgentService());
  }

  private ArticleSettings articleSettings() {
    ArticleSettings articleSettings = debugOptionsModule.provideDebugOptions(debugOptionsPreferences());
    Preconditions.checkNotNullFromProvides(articleSettings);
    return articleSettings;
  }

  private TabConfiguration tabConfiguration() {
    return new TabBarManager(application, tabStateStore(), confManager(), analytics(), streamFilterConf(), streamFilterUserConf(), pagerService(), articleSettings());
  }

  // No module provides it: the tree's TabNavigator, the tab bar of the main activity.
  NavigationListener navigationListener() {
    return new TabNavigator(tabConfiguration(), coroutinesDispatcherProvider(), routeController());
  }

  // No module provides it: the tree's BannerMessageBinder.
  BannerBinder bannerBinder() {
    return new BannerMessageBinder();
  }

  // A binding the application component needs and that neither its modules nor the tree give
  private static IllegalStateException missingBinding(String type) {
    return new IllegalStateException("No binding for " + type);
  }

  private static IllegalStateException missingBinding(String type, String name) {
    return new IllegalStateException("No binding for @Named(\"" + name + "\") " + type);
  }

  /**
   * get() builds the type chosen by id and makes a new object on every call; it keeps nothing
   * itself.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public final int id;

    public SwitchingProvider(DaggerApplicationComponent$ApplicationComponentImpl component, int id) {
      this.component = component;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // These cases must stay in step with the ids given in the constructor.
      switch (id) {
        case 0:
        return (T) component.newDeviceInfo();

        case 1:
        return (T) component.newAdConfigProvider();

        case 2:
        return (T) component.newNavigationCounterImpl();

        case 3:
        return (T) component.newAccountCoordinator();

        case 4:
        return (T) component.newAppLaunchInfoHelper();

        case 5:
        return (T) component.newStateSaverImpl();

        case 6:
        return (T) component.newSsoHelper();

        // An id with no case fails on the first get(), not at construction.
        default: throw new AssertionError(id);
      }
    }
  }
}
