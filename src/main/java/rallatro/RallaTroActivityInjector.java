/*
 * Static setters that each store one dependency into a field of a RallaTroActivity instance, for
 * an injector to call on a new activity. Each writes a different field, so they can run in any
 * order. None checks its argument, so null is stored as given and a repeated call replaces the
 * earlier value. A field whose setter has not run keeps its previous value. Method names follow
 * their own scheme, so the parameter type and the assigned field tell what each one sets.
 */
package rallatro;

import adstorage.RallaTroInterstitialService;
import app.advertising.rallatro.RallaTroLoader;
import app.auth.SilentLoginManager;
import app.deeplink.AppNavigator;
import app.navigation2.RouteController;
import app.rallatro.config.RallaTroConfiguration2;
import app.subscription.ReceiptCheckManager;
import com.fenrabex.fr.features.rallatro.RallaTroActivity;
import rallatro.model.RallaTroViewModel;

/** The static member injections of {@link RallaTroActivity}. */
public final class RallaTroActivityInjector {

    public static void injectAdViewModelFactory(RallaTroActivity instance, RallaTroViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectAdManager(RallaTroActivity instance, RallaTroLoader consentRepository) {
        instance.consentRepository = consentRepository;
    }

    public static void injectAdTracker(RallaTroActivity instance, RallaTroConfiguration2 rallaTroConfiguration) {
        instance.rallaTroConfiguration = rallaTroConfiguration;
    }

    public static void injectSettings(RallaTroActivity instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectUserSession(RallaTroActivity instance, RouteController routeController) {
        instance.routeController = routeController;
    }

    public static void injectConsentManager(RallaTroActivity instance, SilentLoginManager silentLoginManager) {
        instance.silentLoginManager = silentLoginManager;
    }

    public static void injectPrivacy(RallaTroActivity instance, ReceiptCheckManager receiptCheckManager) {
        instance.receiptCheckManager = receiptCheckManager;
    }

    public static void injectAdDisplay(RallaTroActivity instance, RallaTroInterstitialService rallaTroInterstitialService) {
        instance.rallaTroInterstitialService = rallaTroInterstitialService;
    }
}
