/*
 * Single static setter that writes the AppNavigator into a WebViewFragment's appNavigator field.
 */
package account.signin;

import app.deeplink.AppNavigator;
import dagger.MembersInjector;

public abstract class BaseFragmentInjector implements MembersInjector<WebViewFragment> {
    public static void injectSettings(WebViewFragment instance, AppNavigator path) {
        instance.appNavigator = path;
    }
}
