package account.signin;

import analytics2.Analytics;
import app.account.AccountCoordinator;
import app.auth.UserInfoService;
import app.deeplink.AppNavigator;
import dagger.MembersInjector;
import javax.inject.Provider;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import launch.AppLaunchInfoHelper;

public final class ShareFragmentInjector implements MembersInjector<SubscribeNextStepFragment> {
    private final Provider<AccountCoordinator> navigationProvider;

    private final Provider<Analytics> trackerProvider;

    private final Provider<AppLaunchInfoHelper> readingStateProvider;

    private final Provider<AppNavigator> settingsProvider;

    private final Provider<AppVisibilityHelper> visibilityProvider;

    private final Provider<UserInfoService> pageStoreProvider;

    public ShareFragmentInjector(Provider<AccountCoordinator> navigationProvider, Provider<Analytics> trackerProvider, Provider<AppLaunchInfoHelper> readingStateProvider, Provider<AppNavigator> settingsProvider, Provider<AppVisibilityHelper> visibilityProvider, Provider<UserInfoService> pageStoreProvider) {
        this.navigationProvider = navigationProvider;
        this.trackerProvider = trackerProvider;
        this.readingStateProvider = readingStateProvider;
        this.settingsProvider = settingsProvider;
        this.visibilityProvider = visibilityProvider;
        this.pageStoreProvider = pageStoreProvider;
    }

    public static void injectNavigation(SubscribeNextStepFragment instance, AccountCoordinator path) {
        instance.getClass();
    }

    public static void injectTracker(SubscribeNextStepFragment instance, Analytics path) {
        instance.analytics = path;
    }

    public static void injectReadingState(SubscribeNextStepFragment instance, AppLaunchInfoHelper path) {
        instance.appLaunchInfoHelper = path;
    }

    public static void injectSettings(SubscribeNextStepFragment instance, AppNavigator path) {
        instance.appNavigator = path;
    }

    public static void injectVisibility(SubscribeNextStepFragment instance, AppVisibilityHelper path) {
        instance.appVisibilityHelper = path;
    }

    public static void injectPageStore(SubscribeNextStepFragment instance, UserInfoService path) {
        instance.userInfoService = path;
    }

    @Override
    public void injectMembers(SubscribeNextStepFragment instance) {
        injectNavigation(instance, navigationProvider.get());
        injectTracker(instance, trackerProvider.get());
        injectReadingState(instance, readingStateProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectVisibility(instance, visibilityProvider.get());
        injectPageStore(instance, pageStoreProvider.get());
    }
}
