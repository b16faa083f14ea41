package com.fenrabex.fr.di.component;

import dagger.internal.Preconditions;

import android.app.Application;
import android.content.SharedPreferences;

import app.account.AccountViewModelFactory;
import analytics.Tracker;
import com.fenrabex.fr.MainActivity;
import com.fenrabex.fr.features.configuration.model.Conf;
import confsupport.ConfErrorHandler;
import confsupport.ConfHelper;
import confsupport.ConfUpdater;
import app.viewmodel.ConfViewModelFactory;
import debug.di.DebugOptionsModule;
import debugprefs.DebugOptionsDataSource;
import debugstore.DebugOptionsRepository;
import dispatching.AppDispatcher;
import editorial.EditorialDependencies;
import editorialconfig.EditorialConfiguration;
import editorialdata.EditorialRepository;
import editorialservices.EditorialPreferences;
import editorialservices.EditorialStatistics;
import embedded.EmbeddedContentManager;
import favorites.FavoritesService;
import fr.torralio.configuration.ConfManager;
import app.settings2.ArticleSettings;
import coil.ImageLoader;
import injection.Injector;
import main.MainActivityInjector;
import crash.CrashReporter;
import monitoring.ErrorReporter;
import network.NetworkClient;
import pages.DownloadManager;
import pages.PageStore;
import routing.RouteHandler;
import routing.RouteResolver;
import storedata.StoreDataSource;
import storedata.StoreSettings;
import storerepository.StoreRepository;
import user.UserService;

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
        MainActivityInjector.injectNavigation(activity, component.navigationProvider.get());
        ConfManager<Conf> confManager = component.confManagerProvider.get();
        Tracker tracker = component.trackerProvider.get();
        UserService userService = component.userServiceProvider.get();
        DownloadManager downloadManager = component.downloadManagerProvider.get();
        PageStore pageStore = component.pageStoreProvider.get();
        AppDispatcher appDispatcher = component.appDispatcherProvider.get();
        ConfManager<Conf> helperConfManager = component.confManagerProvider.get();
        CrashReporter crashReporter = component.crashReporterProvider.get();
        ConfErrorHandler confErrorHandler = new ConfErrorHandler(crashReporter);
        ConfHelper confHelper = new ConfHelper(helperConfManager, confErrorHandler);
        MainActivityInjector.injectAccountViewModelFactory(activity, new AccountViewModelFactory(confManager, tracker, userService, downloadManager, pageStore, appDispatcher, confHelper));
        MainActivityInjector.injectUserSession(activity, component.userSessionProvider.get());
        MainActivityInjector.injectAppLaunch(activity, component.appLaunchProvider.get());
        MainActivityInjector.injectNotifications(activity, component.notificationsProvider.get());
        MainActivityInjector.injectConfManager(activity, component.confManagerProvider.get());
        ConfManager<Conf> viewModelConfManager = component.confManagerProvider.get();
        PageStore viewModelPageStore = component.pageStoreProvider.get();
        StoreSettings storeSettings = component.storeSettings();
        NetworkClient networkClient = component.networkClientProvider.get();
        ConfManager<Conf> storeConfManager = component.confManagerProvider.get();
        Application application = component.application;
        StoreDataSource storeDataSource = new StoreDataSource(application, storeSettings, networkClient, storeConfManager);
        StoreRepository storeRepository = component.storeRepositoryModule.provideStoreRepository(storeDataSource);
        Preconditions.checkNotNullFromProvides(storeRepository);
        ConfUpdater confUpdater = component.confUpdaterProvider.get();
        RouteResolver routeResolver = component.routeResolverProvider.get();
        RouteHandler routeHandler = component.routeHandlerProvider.get();
        EditorialRepository editorialRepository = component.editorialRepositoryProvider.get();
        EditorialConfiguration articleEditorialConfiguration = component.editorialConfigurationProvider.get();
        ArticleSettings articleSettings = new ArticleSettings(articleEditorialConfiguration);
        EditorialPreferences editorialPreferences = component.editorialPreferences();
        ImageLoader imageLoader = component.imageLoaderProvider.get();
        FavoritesService favoritesService = component.favoritesServiceProvider.get();
        EditorialStatistics editorialStatistics = component.editorialStatistics();
        EditorialConfiguration editorialConfiguration = component.editorialConfigurationProvider.get();
        EditorialDependencies editorialDependencies = new EditorialDependencies(editorialRepository, articleSettings, editorialPreferences, imageLoader, favoritesService, editorialStatistics, editorialConfiguration);
        EmbeddedContentManager embeddedContentManager = component.embeddedContentManagerProvider.get();
        ErrorReporter errorReporter = component.errorReporterProvider.get();
        MainActivityInjector.injectConfViewModelFactory(activity, new ConfViewModelFactory(viewModelConfManager, viewModelPageStore, storeRepository, confUpdater, routeResolver, routeHandler, editorialDependencies, embeddedContentManager, errorReporter));
        MainActivityInjector.injectSettings(activity, component.settingsProvider.get());
        MainActivityInjector.injectUserService(activity, component.userServiceProvider.get());
        MainActivityInjector.injectTracker(activity, component.trackerProvider.get());
        MainActivityInjector.injectPresenter(activity, component.presenter());
        MainActivityInjector.injectPurchase(activity, component.purchaseProvider.get());
        MainActivityInjector.injectBilling(activity, component.billingProvider.get());
        MainActivityInjector.injectVisibilityHelper(activity, component.visibilityHelperProvider.get());
        MainActivityInjector.injectConsentManager(activity, component.consentManagerProvider.get());
        MainActivityInjector.injectPrivacy(activity, component.privacyProvider.get());
        MainActivityInjector.injectForcedUpdate(activity, component.forcedUpdateProvider.get());
        MainActivityInjector.injectAudioPlayer(activity, component.audioPlayerProvider.get());
        MainActivityInjector.injectLinkHandler(activity, component.linkHandlerProvider.get());
        DebugOptionsModule debugOptionsModule = component.debugOptionsModule;
        SharedPreferences preferences = debugOptionsModule.provideSharedPreferences(application);
        Preconditions.checkNotNullFromProvides(preferences);
        DebugOptionsRepository debugOptionsRepository = debugOptionsModule.provideDebugOptionsRepository(new DebugOptionsDataSource(preferences));
        Preconditions.checkNotNullFromProvides(debugOptionsRepository);
        MainActivityInjector.injectDebugOptionsRepository(activity, debugOptionsRepository);
        MainActivityInjector.injectEditorialConfiguration(activity, component.editorialConfigurationProvider.get());
        MainActivityInjector.injectShareHandler(activity, component.shareHandlerProvider.get());
        MainActivityInjector.injectAndroidInjector(activity, component.androidInjector());
    }
}
