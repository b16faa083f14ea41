package socialsignin;

import analytics2.Analytics;
import app.deeplink.AppNavigator;
import com.fenrabex.fr.features.configuration.model.Conf;
import fr.torralio.configuration.ConfManager;
import login.GoogleSignInFragment;
import login.SocialSignInViewModelFactory;

/** The static member injections of {@link GoogleSignInFragment}. */
public final class GoogleSignInFragmentInjector {

    public static void injectFactory(GoogleSignInFragment instance, SocialSignInViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }

    public static void injectConfiguration(GoogleSignInFragment instance, ConfManager<Conf> confManager) {
        instance.confManager = confManager;
    }

    public static void injectTracker(GoogleSignInFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectSettings(GoogleSignInFragment instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectPresenter(GoogleSignInFragment instance, AppNavigator presenter) {
        // The fragment keeps its navigator from injectSettings: the injected value is not stored on the instance.
    }
}
