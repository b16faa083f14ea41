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

public final class ArticleFragmentInjector implements MembersInjector<SignUpFragment> {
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

    public ArticleFragmentInjector(Provider<AccountCoordinator> navigationProvider, Provider<Analytics> trackerProvider, Provider<AppLaunchInfoHelper> readingStateProvider, Provider<AppNavigator> settingsProvider, Provider<AppVisibilityHelper> visibilityProvider, Provider<ConfManager<Conf>> configurationProvider, Provider<RouteController> advertisingProvider, Provider<GoogleSignInConfig> userSessionProvider, Provider<UserAuthService> articleStoreProvider, Provider<UserInfoService> pageStoreProvider, Provider<UserSsoService> downloadsProvider) {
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

    public static void injectNavigation(SignUpFragment instance, AccountCoordinator path) {
        instance.accountCoordinator = path;
    }

    public static void injectTracker(SignUpFragment instance, Analytics path) {
        instance.analytics = path;
    }

    public static void injectReadingState(SignUpFragment instance, AppLaunchInfoHelper path) {
        instance.appLaunchInfoHelper = path;
    }

    public static void injectSettings(SignUpFragment instance, AppNavigator path) {
        instance.appNavigator = path;
    }

    public static void injectVisibility(SignUpFragment instance, AppVisibilityHelper path) {
        instance.appVisibilityHelper = path;
    }

    public static void injectConfiguration(SignUpFragment instance, ConfManager<Conf> path) {
        instance.confManager = path;
    }

    public static void injectAdvertising(SignUpFragment instance, RouteController path) {
        instance.navigationHelper = path;
    }

    public static void injectUserSession(SignUpFragment instance, GoogleSignInConfig path) {
        instance.signUpRepository = path;
    }

    public static void injectArticleStore(SignUpFragment instance, UserAuthService path) {
        instance.userAuthService = path;
    }

    public static void injectPageStore(SignUpFragment instance, UserInfoService path) {
        instance.userInfoService = path;
    }

    public static void injectDownloads(SignUpFragment instance, UserSsoService path) {
        instance.userSsoService = path;
    }

    @Override
    public void injectMembers(SignUpFragment instance) {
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
