/*
 * Static setters that fill the dependency fields of a SignUpFragment, in the form a Dagger members
 * injector calls once the fragment exists. Each method assigns its argument to one field of the
 * given fragment and does nothing else. The eleven methods write eleven different fields, so the
 * order of calls does not matter. No value is checked: a null argument is stored as null, and a
 * null fragment throws NullPointerException on the assignment.
 */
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
import fr.torralio.configuration.ConfManager;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import launch.AppLaunchInfoHelper;
import login.GoogleSignInConfig;

public abstract class ArticleFragmentInjector implements MembersInjector<SignUpFragment> {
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

    /**
     * navigationHelper is filled here, with the RouteController passed in.
     */
    public static void injectAdvertising(SignUpFragment instance, RouteController path) {
        instance.navigationHelper = path;
    }

    /**
     * signUpRepository receives the GoogleSignInConfig; no other setter here takes that type.
     */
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
}
