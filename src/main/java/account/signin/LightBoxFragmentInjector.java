package account.signin;

import analytics2.Analytics;
import app.auth.UserAuthService;
import app.deeplink.AppNavigator;
import dagger.MembersInjector;
import javax.inject.Provider;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import launch.AppLaunchInfoHelper;

public final class LightBoxFragmentInjector implements MembersInjector<SignUpFragment2> {
    private final Provider<Analytics> trackerProvider;

    private final Provider<AppLaunchInfoHelper> readingStateProvider;

    private final Provider<AppNavigator> settingsProvider;

    private final Provider<AppVisibilityHelper> visibilityProvider;

    private final Provider<UserAuthService> articleStoreProvider;

    public LightBoxFragmentInjector(Provider<Analytics> trackerProvider, Provider<AppLaunchInfoHelper> readingStateProvider, Provider<AppNavigator> settingsProvider, Provider<AppVisibilityHelper> visibilityProvider, Provider<UserAuthService> articleStoreProvider) {
        this.trackerProvider = trackerProvider;
        this.readingStateProvider = readingStateProvider;
        this.settingsProvider = settingsProvider;
        this.visibilityProvider = visibilityProvider;
        this.articleStoreProvider = articleStoreProvider;
    }

    public static void injectTracker(SignUpFragment2 instance, Analytics path) {
        instance.analytics = path;
    }

    public static void injectReadingState(SignUpFragment2 instance, AppLaunchInfoHelper path) {
        instance.appLaunchInfoHelper = path;
    }

    public static void injectSettings(SignUpFragment2 instance, AppNavigator path) {
        instance.appNavigator = path;
    }

    public static void injectVisibility(SignUpFragment2 instance, AppVisibilityHelper path) {
        instance.appVisibilityHelper = path;
    }

    public static void injectArticleStore(SignUpFragment2 instance, UserAuthService path) {
        instance.userAuthService = path;
    }

    @Override
    public void injectMembers(SignUpFragment2 instance) {
        injectTracker(instance, trackerProvider.get());
        injectReadingState(instance, readingStateProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectVisibility(instance, visibilityProvider.get());
        injectArticleStore(instance, articleStoreProvider.get());
    }
}
