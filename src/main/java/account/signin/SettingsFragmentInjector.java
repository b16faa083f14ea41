/*
 * Static setters that write four dependencies into an AccountFragment, one field each, with no
 * checks, so the call order does not matter.
 */
package account.signin;

import app.auth.SilentLoginManager;
import app.deeplink.AppNavigator;
import app.subscription.ReceiptCheckManager;
import dagger.MembersInjector;

public abstract class SettingsFragmentInjector implements MembersInjector<AccountFragment> {
    /**
     * androidInjector receives the DispatchingAndroidInjector as given.
     */
    public static void injectFactory(AccountFragment s, dagger.android.DispatchingAndroidInjector<Object> path) {
        s.androidInjector = path;
    }

    public static void injectSettings(AccountFragment s, AppNavigator path) {
        s.appNavigator = path;
    }

    /**
     * The ReceiptCheckManager goes into receiptCheckManager.
     */
    public static void injectReadingState(AccountFragment s, ReceiptCheckManager path) {
        s.receiptCheckManager = path;
    }

    public static void injectPresenter(AccountFragment s, SilentLoginManager path) {
        s.silentLoginManager = path;
    }
}
