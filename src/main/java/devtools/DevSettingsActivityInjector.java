/*
 * Static setters that store DevSettingsActivity's injected dependencies in its fields, one setter
 * per dependency; a field keeps its initial value until its setter runs.
 */
package devtools;

import app.auth.SilentLoginManager;
import app.auth.UserInfoService;
import app.conf2.ConfRepository;
import app.conf2.ConfSelector;
import app.deeplink.AppNavigator;
import app.settings2.ArticleSettings;
import app.subscription.ReceiptCheckManager;
import app.webview3.WebviewService;
import com.fenrabex.fr.features.configuration.model.Conf;
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity;
import dagger.android.DispatchingAndroidInjector;
import fr.torralio.configuration.ConfManager;

/** The static member injections of {@link DevSettingsActivity}. */
public final class DevSettingsActivityInjector {

    public static void injectAndroidInjector(DevSettingsActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        // The activity keeps no android injector: the injected value is not stored on the instance.
    }

    /**
     * Method names do not tell the field: each setter fills the field matching its parameter type,
     * so injectEnvironment stores the ConfSelector.
     */
    public static void injectEnvironment(DevSettingsActivity instance, ConfSelector confSelector) {
        instance.confSelector = confSelector;
    }

    public static void injectConfManager(DevSettingsActivity instance, ConfManager<Conf> confManager) {
        instance.confManager = confManager;
    }

    /**
     * This is app.conf2's ConfRepository, not the configuration module's interface of the same
     * name.
     */
    public static void injectPageStore(DevSettingsActivity instance, ConfRepository<Conf> confRepository) {
        instance.confRepository = confRepository;
    }

    /**
     * The dev screen reads the user profile's id from this service for its copy button.
     */
    public static void injectSettings(DevSettingsActivity instance, UserInfoService userInfoService) {
        instance.userInfoService = userInfoService;
    }

    /**
     * The AppNavigator from injectPresenter is kept in trackingService, so code that needs the
     * navigator must read that field.
     */
    public static void injectPresenter(DevSettingsActivity instance, AppNavigator trackingService) {
        instance.trackingService = trackingService;
    }

    /**
     * The dev screen's debug switch flips isEnabled through this object.
     */
    public static void injectDebugOptionsRepository(DevSettingsActivity instance, ArticleSettings debugOptionsPreferences) {
        instance.debugOptionsPreferences = debugOptionsPreferences;
    }

    public static void injectConsentManager(DevSettingsActivity instance, SilentLoginManager silentLoginManager) {
        instance.silentLoginManager = silentLoginManager;
    }

    public static void injectPrivacy(DevSettingsActivity instance, ReceiptCheckManager receiptCheckManager) {
        instance.receiptCheckManager = receiptCheckManager;
    }

    public static void injectEditorialRepository(DevSettingsActivity instance, WebviewService configStore) {
        instance.configStore = configStore;
    }
}
