/*
 * Static setters for a SignUpFragment2, each assigning one dependency (analytics, launch info,
 * navigator, visibility helper, auth service) to its own field. Each method writes a different
 * field and nothing else, so they can run in any order; a null argument is stored unchanged.
 */
package account.signin;

import analytics2.Analytics;
import app.auth.UserAuthService;
import app.deeplink.AppNavigator;
import dagger.MembersInjector;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import launch.AppLaunchInfoHelper;

public abstract class LightBoxFragmentInjector implements MembersInjector<SignUpFragment2> {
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
}
