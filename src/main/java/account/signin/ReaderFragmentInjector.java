package account.signin;

import analytics2.Analytics;
import app.deeplink.AppNavigator;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReaderFragmentInjector implements MembersInjector<SignupFinalStepFragment> {
    private final Provider<Analytics> trackerProvider;

    private final Provider<AppNavigator> settingsProvider;

    public ReaderFragmentInjector(Provider<Analytics> trackerProvider, Provider<AppNavigator> settingsProvider) {
        this.trackerProvider = trackerProvider;
        this.settingsProvider = settingsProvider;
    }

    public static void injectTracker(SignupFinalStepFragment instance, Analytics path) {
        instance.analytics = path;
    }

    public static void injectSettings(SignupFinalStepFragment instance, AppNavigator path) {
        instance.appNavigator = path;
    }

    @Override
    public void injectMembers(SignupFinalStepFragment instance) {
        injectTracker(instance, trackerProvider.get());
        injectSettings(instance, settingsProvider.get());
    }
}
