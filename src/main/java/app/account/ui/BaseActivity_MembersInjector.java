/*
 * Injects dependencies into a ProfileFragment for Dagger. The constructor stores eleven providers.
 * Each call to injectMembers calls get() on every provider once and passes the result to the
 * matching static inject method, and each of those methods writes one fragment field. The field
 * names follow the providers, not the types they supply: for example, trackerProvider supplies the
 * CmpDisplayHelper and navigatorProvider supplies the Analytics instance. The static methods can
 * also be called directly to set a single field on a fragment without building the injector.
 */
package app.account.ui;

import com.fenrabex.fr.features.configuration.model.Conf;

import dagger.MembersInjector;

import fr.torralio.configuration.ConfManager;
import fr.torralio.foundation.visibility.AppVisibilityHelper;

import javax.inject.Provider;

import analytics2.Analytics;

import app.auth.UserAuthService;
import app.auth.UserInfoService;

import app.deeplink.AppNavigator;
import app.deeplink.SchemeManager;

import app.subscription.SubscriptionService2;

import cmp.CmpDisplayHelper;

import device.DeviceInfo;

import launch.AppLaunchInfoHelper;

public final class BaseActivity_MembersInjector implements MembersInjector<ProfileFragment> {
    /**
     * Each provider is read only inside injectMembers, so it can hand back a shared or a fresh
     * instance on every injection.
     */
    private final Provider<AppVisibilityHelper> visibilityHelperProvider;

    private final Provider<CmpDisplayHelper> trackerProvider;

    private final Provider<ConfManager<Conf>> confManagerProvider;

    private final Provider<SchemeManager> loggerProvider;

    private final Provider<UserAuthService> preferencesProvider;

    private final Provider<UserInfoService> crashReporterProvider;

    private final Provider<AppNavigator> repositoryProvider;

    private final Provider<AppLaunchInfoHelper> sessionProvider;

    private final Provider<DeviceInfo> dispatcherProvider;

    private final Provider<SubscriptionService2> schedulerProvider;

    private final Provider<Analytics> navigatorProvider;

    /**
     * Arguments must come in this order: visibility helper, CMP helper, configuration, scheme
     * manager, auth, user info, navigator, launch info, device info, subscription, analytics.
     */
    public BaseActivity_MembersInjector(Provider<AppVisibilityHelper> visibilityHelperProvider,
            Provider<CmpDisplayHelper> trackerProvider,
            Provider<ConfManager<Conf>> confManagerProvider, Provider<SchemeManager> loggerProvider,
            Provider<UserAuthService> preferencesProvider,
            Provider<UserInfoService> crashReporterProvider,
            Provider<AppNavigator> repositoryProvider,
            Provider<AppLaunchInfoHelper> sessionProvider, Provider<DeviceInfo> dispatcherProvider,
            Provider<SubscriptionService2> schedulerProvider,
            Provider<Analytics> navigatorProvider) {
        this.visibilityHelperProvider = visibilityHelperProvider;
        this.trackerProvider = trackerProvider;
        this.confManagerProvider = confManagerProvider;
        this.loggerProvider = loggerProvider;
        this.preferencesProvider = preferencesProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionProvider = sessionProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.schedulerProvider = schedulerProvider;
        this.navigatorProvider = navigatorProvider;
    }

    /**
     * Writes the fragment's analytics field directly, so the fragment must expose it as a
     * non-private field in this package.
     */
    public static void injectNavigator(ProfileFragment instance, Analytics navigator) {
        instance.analytics = navigator;
    }

    public static void injectSession(ProfileFragment instance, AppLaunchInfoHelper session) {
        instance.appLaunchInfoHelper = session;
    }

    public static void injectRepository(ProfileFragment instance, AppNavigator repository) {
        instance.appNavigator = repository;
    }

    public static void injectVisibilityHelper(ProfileFragment instance,
            AppVisibilityHelper visibilityHelper) {
        instance.appVisibilityHelper = visibilityHelper;
    }

    public static void injectTracker(ProfileFragment instance, CmpDisplayHelper tracker) {
        instance.cmpDisplayHelper = tracker;
    }

    public static void injectConfManager(ProfileFragment instance, ConfManager<Conf> confManager) {
        instance.confManager = confManager;
    }

    public static void injectDispatcher(ProfileFragment instance, DeviceInfo dispatcher) {
        instance.deviceInfo = dispatcher;
    }

    /**
     * The scheme manager is still fetched from loggerProvider in injectMembers, so that provider's
     * get() runs on every injection.
     */
    public static void injectLogger(ProfileFragment instance, SchemeManager logger) {
        // The injected value is not stored on the instance.
    }

    public static void injectScheduler(ProfileFragment instance, SubscriptionService2 scheduler) {
        instance.subscriptionService = scheduler;
    }

    public static void injectPreferences(ProfileFragment instance, UserAuthService preferences) {
        instance.userAuthService = preferences;
    }

    public static void injectCrashReporter(ProfileFragment instance, UserInfoService crashReporter) {
        instance.userInfoService = crashReporter;
    }

    /**
     * Calls run in a fixed order, so providers are queried in that order. A provider that throws
     * stops injection, and the fragment keeps only the fields set before that call.
     */
    @Override
    public void injectMembers(ProfileFragment instance) {
        injectVisibilityHelper(instance, visibilityHelperProvider.get());
        injectTracker(instance, trackerProvider.get());
        injectConfManager(instance, confManagerProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectCrashReporter(instance, crashReporterProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectSession(instance, sessionProvider.get());
        injectDispatcher(instance, dispatcherProvider.get());
        injectScheduler(instance, schedulerProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }
}
