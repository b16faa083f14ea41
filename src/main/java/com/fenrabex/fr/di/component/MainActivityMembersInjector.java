/*
 * Fills a MainActivity's injected members from the shared application component. Most members come
 * from a single accessor call, but two view-model factories are assembled here.
 * AccountViewModelFactory takes seven dependencies, one of them a ConfUrlProvider built on a
 * GoogleSignInConfig. ConfViewModelFactory takes nine, including an ItemList from the discovery
 * module and an embedded-content refresher from the embedded-content module. A debug-options
 * repository is also built from the Application, and the AndroidInjector is set last.
 */
package com.fenrabex.fr.di.component;

import dagger.internal.Preconditions;

import android.app.Application;
import android.content.SharedPreferences;

import analytics2.Analytics;
import app.account.AccountViewModelFactory;
import app.analytics2.ConfUrlProvider;
import app.analytics2.ConfigurationSynchronizer;
import app.analytics2.GoogleSignInConfig;
import app.auth.UserInfoService;
import app.auth.UserSsoService;
import app.debug.DebugOptionsPreferences;
import app.deeplink.NavigationCounter;
import app.rating.prefs.AppRatingPreferences2;
import app.rating.prefs.UserDiscoveryModeProvider;
import app.reader.MagazineService;
import app.reader.TwipeConfiguration2;
import app.settings2.ArticleSettings;
import app.sso.SsoHelper;
import app.subscription.SubscriptionService;
import app.util.ItemList;
import com.fenrabex.fr.MainActivity;
import com.fenrabex.fr.features.configuration.model.Conf;
import app.viewmodel.ConfViewModelFactory;
import debug.di.DebugOptionsModule;
import device.CoroutinesDispatcherProvider;
import device.DeviceInfo;
import fr.torralio.configuration.ConfManager;
import fr.torralio.embeddedcontent.EmbeddedContentManager;
import injection.Injector;
import kh.WebviewJavascriptService;
import main.MainActivityInjector;

public final class MainActivityMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public MainActivityMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        MainActivity activity = (MainActivity) instance;
        MainActivityInjector.injectNavigation(activity, component.navigationListener());
        // The locals from here to the factory call are the AccountViewModelFactory inputs, fetched
        // in the order of that constructor's parameters.
        ConfManager<Conf> confManager = component.getConfManager();
        Analytics tracker = component.getWebviewConfig();
        SsoHelper userService = component.ssoHelper();
        UserSsoService downloadManager = component.userSsoService();
        UserInfoService pageStore = component.getLoginSession();
        SubscriptionService appDispatcher = component.getReceiptManager();
        // getConfManager() is called again for the ConfUrlProvider, separately from the
        // confManager passed to the factory directly.
        ConfManager<Conf> helperConfManager = component.getConfManager();
        DeviceInfo crashReporter = component.getAbTestManager();
        // GoogleSignInConfig wraps the DeviceInfo returned by getAbTestManager(). ConfUrlProvider
        // then combines that wrapper with the ConfManager fetched just above.
        GoogleSignInConfig confErrorHandler = new GoogleSignInConfig(crashReporter);
        ConfUrlProvider confHelper = new ConfUrlProvider(helperConfManager, confErrorHandler);
        // A new AccountViewModelFactory is created per injection, with the seven locals above
        // passed in order: ConfManager, Analytics, SsoHelper, UserSsoService, UserInfoService,
        // SubscriptionService, ConfUrlProvider.
        MainActivityInjector.injectAccountViewModelFactory(activity, new AccountViewModelFactory(confManager, tracker, userService, downloadManager, pageStore, appDispatcher, confHelper));
        MainActivityInjector.injectUserSession(activity, component.getRouteManager());
        MainActivityInjector.injectAppLaunch(activity, component.appLaunchSourceManager());
        MainActivityInjector.injectNotifications(activity, component.getPushManager());
        MainActivityInjector.injectConfManager(activity, component.getConfManager());
        // The ConfViewModelFactory inputs start here. viewModelConfManager also goes to the
        // embedded-content refresher below, so the factory and the refresher share this one
        // reference.
        ConfManager<Conf> viewModelConfManager = component.getConfManager();
        UserInfoService viewModelPageStore = component.getLoginSession();
        AppRatingPreferences2 storeSettings = component.appRatingPreferences2();
        NavigationCounter networkClient = component.navigationCounter();
        // A further ConfManager is fetched for the discovery provider, separate from
        // viewModelConfManager.
        ConfManager<Conf> storeConfManager = component.getConfManager();
        Application application = component.application;
        // UserDiscoveryModeProvider combines the Application, rating preferences, navigation
        // counter and that ConfManager. The discovery module read from the component field turns
        // it into the ItemList.
        UserDiscoveryModeProvider storeDataSource = new UserDiscoveryModeProvider(application, storeSettings, networkClient, storeConfManager);
        ItemList storeRepository = component.discoveryModule.provideRatingDiscoveries(storeDataSource);
        // Throws NullPointerException if provideRatingDiscoveries returned null, before the list
        // reaches the factory.
        Preconditions.checkNotNullFromProvides(storeRepository);
        ConfigurationSynchronizer confUpdater = component.configurationSynchronizer();
        // TwipeConfiguration2 and WebviewJavascriptService are built with no arguments on each
        // injection instead of being taken from the component.
        TwipeConfiguration2 routeResolver = new TwipeConfiguration2();
        MagazineService routeHandler = component.magazineService();
        WebviewJavascriptService editorialDependencies = new WebviewJavascriptService();
        EmbeddedContentManager embeddedContentManager = component.getEmbeddedContent();
        CoroutinesDispatcherProvider errorReporter = component.getAbTestProvider();
        // The eighth argument is produced inline by the embedded-content module from the
        // EmbeddedContentManager and viewModelConfManager. The same ConfManager therefore reaches
        // the factory twice: directly, and inside the refresher.
        MainActivityInjector.injectConfViewModelFactory(activity, new ConfViewModelFactory(viewModelConfManager, viewModelPageStore, storeRepository, confUpdater, routeResolver, routeHandler, editorialDependencies, component.embeddedContentModule.provideEmbeddedContentRefresher(embeddedContentManager, viewModelConfManager), errorReporter));
        MainActivityInjector.injectSettings(activity, component.getAppNavigator());
        MainActivityInjector.injectUserService(activity, component.ssoHelper());
        MainActivityInjector.injectTracker(activity, component.getWebviewConfig());
        MainActivityInjector.injectPresenter(activity, component.getLocaleManager());
        MainActivityInjector.injectPurchase(activity, component.rallaTroInitializer());
        MainActivityInjector.injectBilling(activity, component.getFilterService());
        MainActivityInjector.injectVisibilityHelper(activity, component.getAppVisibility());
        MainActivityInjector.injectConsentManager(activity, component.silentLoginManager());
        MainActivityInjector.injectPrivacy(activity, component.receiptCheckManager());
        MainActivityInjector.injectForcedUpdate(activity, component.getAppWorkflowManager());
        MainActivityInjector.injectAudioPlayer(activity, component.getTrackingDispatcher());
        MainActivityInjector.injectLinkHandler(activity, component.schemeManager());
        // The debug-options repository is built here on every injection. Preferences come from the
        // module for the Application, are null-checked, are wrapped in DebugOptionsPreferences,
        // are turned into ArticleSettings, and are checked again.
        DebugOptionsModule debugOptionsModule = component.debugOptionsModule;
        SharedPreferences preferences = debugOptionsModule.provideDebugOptionsSharedPreferences(application);
        Preconditions.checkNotNullFromProvides(preferences);
        ArticleSettings debugOptionsRepository = debugOptionsModule.provideDebugOptions(new DebugOptionsPreferences(preferences));
        Preconditions.checkNotNullFromProvides(debugOptionsRepository);
        MainActivityInjector.injectDebugOptionsRepository(activity, debugOptionsRepository);
        MainActivityInjector.injectEditorialConfiguration(activity, component.bannerBinder());
        MainActivityInjector.injectShareHandler(activity, component.readerNavigator());
        // The AndroidInjector is set after every other member, unlike the fragment injectors,
        // which set it first.
        MainActivityInjector.injectAndroidInjector(activity, component.androidInjector());
    }
}
