/*
 * Static setters that each write one dependency into a field of MainActivity on an existing
 * instance. None checks for null, runs other logic or needs a particular order, and a later call
 * replaces the earlier value. Because they assign from another package, every field they set must
 * be public on MainActivity. Most method names don't match the field they write, so the parameter
 * type and the assignment, not the name, tell what changes.
 */
package main;

import analytics2.Analytics;
import app.account.AccountViewModelFactory;
import app.advertising.rallatro.RallaTroInitializer;
import app.analytics3.AdConfigProvider;
import app.auth.SilentLoginManager;
import app.banner.BannerBinder;
import app.deeplink.AppNavigator;
import app.deeplink.SchemeManager;
import app.navigation.ReaderNavigator;
import app.navigation2.NavigationListener;
import app.navigation2.RouteController;
import app.settings2.ArticleSettings;
import app.sso.SsoHelper;
import app.subscription.ReceiptCheckManager;
import app.viewmodel.ConfViewModelFactory;
import cmp.CmpDisplayHelper;
import com.fenrabex.fr.MainActivity;
import com.fenrabex.fr.application.services.AppWorkflowManager;
import com.fenrabex.fr.features.configuration.model.Conf;
import com.fenrabex.fr.features.ptv.service.FilterService;
import com.fenrabex.fr.helper.AppLaunchSourceManager;
import dagger.android.DispatchingAndroidInjector;
import fr.torralio.configuration.ConfManager;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import settings.UserSettingsService;

/** The static member injections of {@link MainActivity}. */
public final class MainActivityInjector {

    /**
     * Searching for a field by this method's name won't find it; the NavigationListener goes into
     * bottomNavigationController.
     */
    public static void injectNavigation(MainActivity instance, NavigationListener bottomNavigationController) {
        instance.bottomNavigationController = bottomNavigationController;
    }

    public static void injectAccountViewModelFactory(MainActivity instance, AccountViewModelFactory accountViewModelFactory) {
        instance.accountViewModelFactory = accountViewModelFactory;
    }

    public static void injectUserSession(MainActivity instance, RouteController routeController) {
        instance.routeController = routeController;
    }

    public static void injectAppLaunch(MainActivity instance, AppLaunchSourceManager appLaunchSourceManager) {
        instance.appLaunchSourceManager = appLaunchSourceManager;
    }

    public static void injectNotifications(MainActivity instance, UserSettingsService userSettingsService) {
        instance.userSettingsService = userSettingsService;
    }

    /**
     * The field is typed ConfManager<Conf>, so a manager for another configuration type doesn't
     * compile here.
     */
    public static void injectConfManager(MainActivity instance, ConfManager<Conf> confManager) {
        instance.confManager = confManager;
    }

    public static void injectConfViewModelFactory(MainActivity instance, ConfViewModelFactory homeViewModelFactory) {
        instance.homeViewModelFactory = homeViewModelFactory;
    }

    public static void injectSettings(MainActivity instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectUserService(MainActivity instance, SsoHelper ssoHelper) {
        instance.ssoHelper = ssoHelper;
    }

    public static void injectTracker(MainActivity instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectPresenter(MainActivity instance, CmpDisplayHelper cmpDisplayHelper) {
        instance.cmpDisplayHelper = cmpDisplayHelper;
    }

    public static void injectPurchase(MainActivity instance, RallaTroInitializer rallaTroInitializer) {
        instance.rallaTroInitializer = rallaTroInitializer;
    }

    public static void injectBilling(MainActivity instance, FilterService filterService) {
        instance.filterService = filterService;
    }

    public static void injectVisibilityHelper(MainActivity instance, AppVisibilityHelper visibilityHelper) {
        // The activity keeps no visibility helper: the injected value is not stored on the instance.
    }

    /**
     * The SilentLoginManager lands in silentLoginManager despite the consent wording; calling
     * again swaps the instance the activity holds.
     */
    public static void injectConsentManager(MainActivity instance, SilentLoginManager silentLoginManager) {
        instance.silentLoginManager = silentLoginManager;
    }

    public static void injectPrivacy(MainActivity instance, ReceiptCheckManager receiptCheckManager) {
        instance.receiptCheckManager = receiptCheckManager;
    }

    public static void injectForcedUpdate(MainActivity instance, AppWorkflowManager appWorkflowManager) {
        instance.appWorkflowManager = appWorkflowManager;
    }

    /**
     * An AdConfigProvider is stored under appsFlyerService, so code reading that field gets this
     * provider.
     */
    public static void injectAudioPlayer(MainActivity instance, AdConfigProvider appsFlyerService) {
        instance.appsFlyerService = appsFlyerService;
    }

    public static void injectLinkHandler(MainActivity instance, SchemeManager schemeManager) {
        instance.schemeManager = schemeManager;
    }

    public static void injectDebugOptionsRepository(MainActivity instance, ArticleSettings debugOptions) {
        // The activity keeps no debug options: the injected value is not stored on the instance.
    }

    /**
     * The BannerBinder is kept as bannerMessageService, and the ReaderNavigator below as
     * messagingHelper; field names and types differ.
     */
    public static void injectEditorialConfiguration(MainActivity instance, BannerBinder bannerMessageService) {
        instance.bannerMessageService = bannerMessageService;
    }

    public static void injectShareHandler(MainActivity instance, ReaderNavigator messagingHelper) {
        instance.messagingHelper = messagingHelper;
    }

    /**
     * Typed with Object, so it can dispatch injection to instances of any class that has a factory
     * registered with it.
     */
    public static void injectAndroidInjector(MainActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
