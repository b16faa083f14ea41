package account.signin;

import app.deeplink.AppNavigator;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFragmentInjector implements MembersInjector<WebViewFragment> {
    private final Provider<AppNavigator> settingsProvider;

    public BaseFragmentInjector(Provider<AppNavigator> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static void injectSettings(WebViewFragment instance, AppNavigator path) {
        instance.appNavigator = path;
    }

    @Override
    public void injectMembers(WebViewFragment instance) {
        injectSettings(instance, settingsProvider.get());
    }
}
