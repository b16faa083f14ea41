/*
 * Static setters that follow the MembersInjector pattern to fill a PTVPagerFragment's injected
 * fields, one dependency per method. Each writes its argument straight into a field with no null
 * check or copying, so the fragment must not read these fields before injection has run, and a
 * repeated call simply replaces the earlier value.
 */
package app.ptv.viewmodel;

import analytics2.Analytics;
import app.auth.UserInfoService;
import app.deeplink.AppNavigator;
import coil.ImageLoader;
import app.navigation2.RouteController;
import app.webview3.WebviewService;
import settings.UserSettingsService;
import device.DeviceInfo;

import com.fenrabex.fr.features.ptv.service.FilterService;

import dagger.MembersInjector;

public abstract class FilterMembersInjector implements MembersInjector<PTVPagerFragment> {
    public static void injectAnalytics(PTVPagerFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectAppNavigator(PTVPagerFragment instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    /**
     * The argument named pageTabsSource is stored in the deviceInfo field.
     */
    public static void injectPageTabsSource(PTVPagerFragment instance, DeviceInfo pageTabsSource) {
        instance.deviceInfo = pageTabsSource;
    }

    public static void injectFilterService(PTVPagerFragment instance, FilterService filterService) {
        instance.filterService = filterService;
    }

    /**
     * The argument named userPrefs ends up in the imageLoader field.
     */
    public static void injectUserPrefs(PTVPagerFragment instance, ImageLoader userPrefs) {
        instance.imageLoader = userPrefs;
    }

    /**
     * The argument named cmpManager is stored as routeController.
     */
    public static void injectCmpManager(PTVPagerFragment instance, RouteController cmpManager) {
        instance.routeController = cmpManager;
    }

    /**
     * The argument named editorialRepository is stored as userInfoService.
     */
    public static void injectEditorialRepository(PTVPagerFragment instance, UserInfoService editorialRepository) {
        instance.userInfoService = editorialRepository;
    }

    /**
     * The argument named adsConfig is stored as userSettingsService.
     */
    public static void injectAdsConfig(PTVPagerFragment instance, UserSettingsService adsConfig) {
        instance.userSettingsService = adsConfig;
    }

    public static void injectViewModel(PTVPagerFragment instance, FilterViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectWebviewService(PTVPagerFragment instance, WebviewService webviewService) {
        instance.webviewService = webviewService;
    }
}
