/*
 * Two static setters that store an Analytics and an AppNavigator into the matching fields of a
 * SignupFinalStepFragment.
 */
package account.signin;

import analytics2.Analytics;
import app.deeplink.AppNavigator;
import dagger.MembersInjector;

public abstract class ReaderFragmentInjector implements MembersInjector<SignupFinalStepFragment> {
    public static void injectTracker(SignupFinalStepFragment instance, Analytics path) {
        instance.analytics = path;
    }

    public static void injectSettings(SignupFinalStepFragment instance, AppNavigator path) {
        instance.appNavigator = path;
    }
}
