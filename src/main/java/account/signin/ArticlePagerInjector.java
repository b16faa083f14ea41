/*
 * Static setters that fill the dependency fields of a SignInFragment, one field per method, for a
 * Dagger members injector to call after construction. Each method only assigns its argument, so a
 * null argument is stored as is and a null fragment throws NullPointerException. Every method
 * writes a different field, so calls may come in any order.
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

public abstract class ArticlePagerInjector implements MembersInjector<SignInFragment> {
    public static void injectNavigation(SignInFragment o, AccountCoordinator path) {
        o.accountCoordinator = path;
    }

    public static void injectTracker(SignInFragment o, Analytics path) {
        o.analytics = path;
    }

    public static void injectReadingState(SignInFragment o, AppLaunchInfoHelper path) {
        o.appLaunchInfoHelper = path;
    }

    public static void injectSettings(SignInFragment o, AppNavigator path) {
        o.appNavigator = path;
    }

    public static void injectVisibility(SignInFragment o, AppVisibilityHelper path) {
        o.appVisibilityHelper = path;
    }

    public static void injectConfiguration(SignInFragment o, ConfManager<Conf> path) {
        o.confManager = path;
    }

    /**
     * The RouteController lands in deeplinkHelper on this fragment.
     */
    public static void injectAdvertising(SignInFragment o, RouteController path) {
        o.deeplinkHelper = path;
    }

    /**
     * socialSignInHelper is filled with the GoogleSignInConfig passed in.
     */
    public static void injectUserSession(SignInFragment o, GoogleSignInConfig path) {
        o.socialSignInHelper = path;
    }

    public static void injectArticleStore(SignInFragment o, UserAuthService path) {
        o.userAuthService = path;
    }

    public static void injectPageStore(SignInFragment o, UserInfoService path) {
        o.userInfoService = path;
    }

    public static void injectDownloads(SignInFragment o, UserSsoService path) {
        o.userSsoService = path;
    }
}
