/*
 * A Dagger MembersInjector for SubscriptionSettingsFragment whose instance method injectMembers
 * does nothing, so the fragment's fields are filled only when a caller invokes the static helpers.
 * Each helper assigns exactly one field of the fragment. No helper depends on another, so they can
 * run in any order. Each one overwrites its field with whatever value it is given, null included.
 */
package subscription.ui;

import dagger.MembersInjector;

import analytics2.Analytics;
import app.advertising.error.ErrorBuilder;
import app.auth.UserInfoService;
import app.config2.TlrSettingsConfiguration;
import app.deeplink.AppNavigator;
import app.deeplink.SchemeManager;
import webview.SubscriptionPresenterFactory;
import subscription.viewmodel.SubscriptionViewModel;
import webview.ApplicationVarsService;

public final class EntityMembersInjector implements MembersInjector<SubscriptionSettingsFragment> {
    @Override
    public final void injectMembers(SubscriptionSettingsFragment fragment) {
        // Members are injected through the static methods below.
    }

    /**
     * Writes the field directly, so the fragment's fields must be visible from the subscription.ui
     * package.
     */
    public static void injectAnalytics(SubscriptionSettingsFragment settingsFragment, Analytics analytics) {
        settingsFragment.analytics = analytics;
    }

    public static void injectAppNavigator(SubscriptionSettingsFragment settingsFragment, AppNavigator appNavigator) {
        settingsFragment.appNavigator = appNavigator;
    }

    public static void injectApplicationVarsService(SubscriptionSettingsFragment settingsFragment, ApplicationVarsService applicationVarsService) {
        settingsFragment.applicationVarsService = applicationVarsService;
    }

    public static void injectErrorBuilder(SubscriptionSettingsFragment settingsFragment, ErrorBuilder errorBuilder) {
        settingsFragment.errorBuilder = errorBuilder;
    }

    public static void injectSchemeManager(SubscriptionSettingsFragment settingsFragment, SchemeManager schemeManager) {
        settingsFragment.schemeManager = schemeManager;
    }

    public static void injectSubscriptionPresenterFactory(SubscriptionSettingsFragment settingsFragment, SubscriptionPresenterFactory presenterfactory) {
        settingsFragment.subscriptionPresenterFactory = presenterfactory;
    }

    /**
     * Stores the TlrSettingsConfiguration argument in the fragment field named
     * subscriptionRepository.
     */
    public static void injectSubscriptionRepository(SubscriptionSettingsFragment settingsFragment, TlrSettingsConfiguration settingsConfiguration) {
        settingsFragment.subscriptionRepository = settingsConfiguration;
    }

    public static void injectUserInfoService(SubscriptionSettingsFragment settingsFragment, UserInfoService userInfoService) {
        settingsFragment.userInfoService = userInfoService;
    }

    /**
     * Sets the view model reference directly; the fragment receives the instance exactly as passed
     * in.
     */
    public static void injectViewModel(SubscriptionSettingsFragment settingsFragment, SubscriptionViewModel subscriptionViewModel) {
        settingsFragment.viewModel = subscriptionViewModel;
    }
}
