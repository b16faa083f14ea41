package account.signin;

import analytics2.Analytics;
import app.account.AccountCoordinator;
import app.auth.UserAuthService;
import app.auth.UserInfoService;
import app.auth.UserSsoService;
import app.deeplink.AppNavigator;
import app.navigation2.RouteController;
import com.fenrabex.fr.features.configuration.model.Conf;
import dagger.MembersInjector;
import javax.inject.Provider;
import fr.torralio.configuration.ConfManager;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import launch.AppLaunchInfoHelper;
import login.GoogleSignInConfig;

public final class ArticlePagerInjector implements MembersInjector<SignInFragment> {
    private final Provider<AccountCoordinator> navigationProvider;

    private final Provider<Analytics> trackerProvider;

    private final Provider<AppLaunchInfoHelper> readingStateProvider;

    private final Provider<AppNavigator> settingsProvider;

    private final Provider<AppVisibilityHelper> visibilityProvider;

    private final Provider<ConfManager<Conf>> configurationProvider;

    private final Provider<RouteController> advertisingProvider;

    private final Provider<GoogleSignInConfig> userSessionProvider;

    private final Provider<UserAuthService> articleStoreProvider;

    private final Provider<UserInfoService> pageStoreProvider;

    private final Provider<UserSsoService> downloadsProvider;

    public ArticlePagerInjector(Provider<AccountCoordinator> navigationProvider, Provider<Analytics> trackerProvider, Provider<AppLaunchInfoHelper> readingStateProvider, Provider<AppNavigator> settingsProvider, Provider<AppVisibilityHelper> visibilityProvider, Provider<ConfManager<Conf>> configurationProvider, Provider<RouteController> advertisingProvider, Provider<GoogleSignInConfig> userSessionProvider, Provider<UserAuthService> articleStoreProvider, Provider<UserInfoService> pageStoreProvider, Provider<UserSsoService> downloadsProvider) {
        this.navigationProvider = navigationProvider;
        this.trackerProvider = trackerProvider;
        this.readingStateProvider = readingStateProvider;
        this.settingsProvider = settingsProvider;
        this.visibilityProvider = visibilityProvider;
        this.configurationProvider = configurationProvider;
        this.advertisingProvider = advertisingProvider;
        this.userSessionProvider = userSessionProvider;
        this.articleStoreProvider = articleStoreProvider;
        this.pageStoreProvider = pageStoreProvider;
        this.downloadsProvider = downloadsProvider;
    }

    public static void injectNavigation(SignInFragment o, AccountCoordinator path) {
        o.accountCoordinator = path;
    }

    public static void injectTracker(SignInFragment o, Analytics path) {
        o.analytics = path;
    }

    public static void injectReadingState(SignInFragment o, AppLaunchInfoHelper path) {
        o.appLaunchInfoHelper = path;
    }

    public static void injectSettings(SignInFragment o, AppNavigator path) {
        o.appNavigator = path;
    }

    public static void injectVisibility(SignInFragment o, AppVisibilityHelper path) {
        o.appVisibilityHelper = path;
    }

    public static void injectConfiguration(SignInFragment o, ConfManager<Conf> path) {
        o.confManager = path;
    }

    public static void injectAdvertising(SignInFragment o, RouteController path) {
        o.deeplinkHelper = path;
    }

    public static void injectUserSession(SignInFragment o, GoogleSignInConfig path) {
        o.socialSignInHelper = path;
    }

    public static void injectArticleStore(SignInFragment o, UserAuthService path) {
        o.userAuthService = path;
    }

    public static void injectPageStore(SignInFragment o, UserInfoService path) {
        o.userInfoService = path;
    }

    public static void injectDownloads(SignInFragment o, UserSsoService path) {
        o.userSsoService = path;
    }

    @Override
    public void injectMembers(SignInFragment instance) {
        injectNavigation(instance, navigationProvider.get());
        injectTracker(instance, trackerProvider.get());
        injectReadingState(instance, readingStateProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectVisibility(instance, visibilityProvider.get());
        injectConfiguration(instance, configurationProvider.get());
        injectAdvertising(instance, advertisingProvider.get());
        injectUserSession(instance, userSessionProvider.get());
        injectArticleStore(instance, articleStoreProvider.get());
        injectPageStore(instance, pageStoreProvider.get());
        injectDownloads(instance, downloadsProvider.get());
    }
}
