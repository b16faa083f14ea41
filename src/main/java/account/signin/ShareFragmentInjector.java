/*
 * Static setters for a SubscribeNextStepFragment. Five of them each assign their argument to one
 * distinct field; injectNavigation stores nothing. Values are not checked, so null arguments are
 * stored as null.
 */
package account.signin;

import analytics2.Analytics;
import app.account.AccountCoordinator;
import app.auth.UserInfoService;
import app.deeplink.AppNavigator;
import dagger.MembersInjector;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import launch.AppLaunchInfoHelper;

public abstract class ShareFragmentInjector implements MembersInjector<SubscribeNextStepFragment> {
    public static void injectNavigation(SubscribeNextStepFragment instance, AccountCoordinator path) {
        // Only dereferences the fragment, so a null instance throws NullPointerException; the
        // AccountCoordinator argument is not stored anywhere.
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
}
