package account.signin;

import app.auth.SilentLoginManager;
import app.deeplink.AppNavigator;
import app.subscription.ReceiptCheckManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsFragmentInjector implements MembersInjector<AccountFragment> {
    private final Provider<dagger.android.DispatchingAndroidInjector<Object>> factoryProvider;

    private final Provider<AppNavigator> settingsProvider;

    private final Provider<ReceiptCheckManager> readingStateProvider;

    private final Provider<SilentLoginManager> presenterProvider;

    public SettingsFragmentInjector(Provider<dagger.android.DispatchingAndroidInjector<Object>> factoryProvider, Provider<AppNavigator> settingsProvider, Provider<ReceiptCheckManager> readingStateProvider, Provider<SilentLoginManager> presenterProvider) {
        this.factoryProvider = factoryProvider;
        this.settingsProvider = settingsProvider;
        this.readingStateProvider = readingStateProvider;
        this.presenterProvider = presenterProvider;
    }

    public static void injectFactory(AccountFragment s, dagger.android.DispatchingAndroidInjector<Object> path) {
        s.androidInjector = path;
    }

    public static void injectSettings(AccountFragment s, AppNavigator path) {
        s.appNavigator = path;
    }

    public static void injectReadingState(AccountFragment s, ReceiptCheckManager path) {
        s.receiptCheckManager = path;
    }

    public static void injectPresenter(AccountFragment s, SilentLoginManager path) {
        s.silentLoginManager = path;
    }

    @Override
    public void injectMembers(AccountFragment instance) {
        injectFactory(instance, factoryProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectReadingState(instance, readingStateProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }
}
