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
import javax.inject.Provider;

public final class FilterMembersInjector implements MembersInjector<PTVPagerFragment> {
    private final Provider<Analytics> analyticsProvider;

    private final Provider<AppNavigator> appNavigatorProvider;

    private final Provider<DeviceInfo> pageTabsSourceProvider;

    private final Provider<FilterService> filterServiceProvider;

    private final Provider<ImageLoader> userPrefsProvider;

    private final Provider<RouteController> cmpManagerProvider;

    private final Provider<UserInfoService> editorialRepositoryProvider;

    private final Provider<UserSettingsService> adsConfigProvider;

    private final Provider<FilterViewModel> viewModelProvider;

    private final Provider<WebviewService> webviewServiceProvider;

    public FilterMembersInjector(Provider<Analytics> analyticsProvider, Provider<AppNavigator> appNavigatorProvider, Provider<DeviceInfo> pageTabsSourceProvider, Provider<FilterService> filterServiceProvider, Provider<ImageLoader> userPrefsProvider, Provider<RouteController> cmpManagerProvider, Provider<UserInfoService> editorialRepositoryProvider, Provider<UserSettingsService> adsConfigProvider, Provider<FilterViewModel> viewModelProvider, Provider<WebviewService> webviewServiceProvider) {
        this.analyticsProvider = analyticsProvider;
        this.appNavigatorProvider = appNavigatorProvider;
        this.pageTabsSourceProvider = pageTabsSourceProvider;
        this.filterServiceProvider = filterServiceProvider;
        this.userPrefsProvider = userPrefsProvider;
        this.cmpManagerProvider = cmpManagerProvider;
        this.editorialRepositoryProvider = editorialRepositoryProvider;
        this.adsConfigProvider = adsConfigProvider;
        this.viewModelProvider = viewModelProvider;
        this.webviewServiceProvider = webviewServiceProvider;
    }

    public static void injectAnalytics(PTVPagerFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectAppNavigator(PTVPagerFragment instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectPageTabsSource(PTVPagerFragment instance, DeviceInfo pageTabsSource) {
        instance.deviceInfo = pageTabsSource;
    }

    public static void injectFilterService(PTVPagerFragment instance, FilterService filterService) {
        instance.filterService = filterService;
    }

    public static void injectUserPrefs(PTVPagerFragment instance, ImageLoader userPrefs) {
        instance.imageLoader = userPrefs;
    }

    public static void injectCmpManager(PTVPagerFragment instance, RouteController cmpManager) {
        instance.routeController = cmpManager;
    }

    public static void injectEditorialRepository(PTVPagerFragment instance, UserInfoService editorialRepository) {
        instance.userInfoService = editorialRepository;
    }

    public static void injectAdsConfig(PTVPagerFragment instance, UserSettingsService adsConfig) {
        instance.userSettingsService = adsConfig;
    }

    public static void injectViewModel(PTVPagerFragment instance, FilterViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectWebviewService(PTVPagerFragment instance, WebviewService webviewService) {
        instance.webviewService = webviewService;
    }

    @Override
    public void injectMembers(PTVPagerFragment instance) {
        injectAnalytics(instance, analyticsProvider.get());
        injectAppNavigator(instance, appNavigatorProvider.get());
        injectPageTabsSource(instance, pageTabsSourceProvider.get());
        injectFilterService(instance, filterServiceProvider.get());
        injectUserPrefs(instance, userPrefsProvider.get());
        injectCmpManager(instance, cmpManagerProvider.get());
        injectEditorialRepository(instance, editorialRepositoryProvider.get());
        injectAdsConfig(instance, adsConfigProvider.get());
        injectViewModel(instance, viewModelProvider.get());
        injectWebviewService(instance, webviewServiceProvider.get());
    }
}
