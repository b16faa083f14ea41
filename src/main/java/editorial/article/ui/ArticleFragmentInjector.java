package editorial.article.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.advertising.error.ErrorBuilder;
import device.DeviceInfo;
import editorial.ArticleConfiguration;
import editorial.AudioPlayerConfiguration;
import editorial.EditorialAds;
import editorial.EditorialModuleConfiguration;
import editorial.EditorialRouteConfiguration;
import editorial.LmdEditorialSchemeService;
import editorial.bottombar.BottomBarConfiguration;
import fr.torralio.editorial.features.article.ArticleFragment;
import fr.torralio.editorial.features.article.ArticleViewModel;
import fr.torralio.editorial.features.capping.CappingDisplayHelper;
import launch.AppLaunchInfoHelper;
import settings.UserSettingsService;
import webview.LocalResourcesUriHandler;

public final class ArticleFragmentInjector implements MembersInjector<ArticleFragment> {
    private final Provider<EditorialModuleConfiguration> lmdEditorialModuleConfigurationProvider;

    private final Provider<AudioPlayerConfiguration> lmdEditorialAudioplayerConfigurationProvider;

    private final Provider<EditorialRouteConfiguration> lmdEditorialRouteConfigurationProvider;

    private final Provider<ArticleConfiguration> lmdEditorialDeeplinkConfigurationProvider;

    private final Provider<LmdEditorialSchemeService> lmdEditorialSchemeServiceProvider;

    private final Provider<BottomBarConfiguration> bottomBarConfigurationProvider;

    private final Provider<EditorialAds> lmdEditorialAdsServiceProvider;

    private final Provider<ArticleViewModel> viewModelProvider;

    private final Provider<CappingDisplayHelper> cappingDisplayHelperProvider;

    private final Provider<AppLaunchInfoHelper> cappingServiceProvider;

    private final Provider<UserSettingsService> userSettingsServiceProvider;

    private final Provider<ErrorBuilder> errorBuilderProvider;

    private final Provider<LocalResourcesUriHandler> audioPlayerServiceProvider;

    private final Provider<EditorialStorage> lmdEditorialNavigationServiceProvider;

    private final Provider<DeviceInfo> deviceInfoProvider;

    public ArticleFragmentInjector(Provider<EditorialModuleConfiguration> lmdEditorialModuleConfigurationProvider, Provider<AudioPlayerConfiguration> lmdEditorialAudioplayerConfigurationProvider, Provider<EditorialRouteConfiguration> lmdEditorialRouteConfigurationProvider, Provider<ArticleConfiguration> lmdEditorialDeeplinkConfigurationProvider, Provider<LmdEditorialSchemeService> lmdEditorialSchemeServiceProvider, Provider<BottomBarConfiguration> bottomBarConfigurationProvider, Provider<EditorialAds> lmdEditorialAdsServiceProvider, Provider<ArticleViewModel> viewModelProvider, Provider<CappingDisplayHelper> cappingDisplayHelperProvider, Provider<AppLaunchInfoHelper> cappingServiceProvider, Provider<UserSettingsService> userSettingsServiceProvider, Provider<ErrorBuilder> errorBuilderProvider, Provider<LocalResourcesUriHandler> audioPlayerServiceProvider, Provider<EditorialStorage> lmdEditorialNavigationServiceProvider, Provider<DeviceInfo> deviceInfoProvider) {
        this.lmdEditorialModuleConfigurationProvider = lmdEditorialModuleConfigurationProvider;
        this.lmdEditorialAudioplayerConfigurationProvider = lmdEditorialAudioplayerConfigurationProvider;
        this.lmdEditorialRouteConfigurationProvider = lmdEditorialRouteConfigurationProvider;
        this.lmdEditorialDeeplinkConfigurationProvider = lmdEditorialDeeplinkConfigurationProvider;
        this.lmdEditorialSchemeServiceProvider = lmdEditorialSchemeServiceProvider;
        this.bottomBarConfigurationProvider = bottomBarConfigurationProvider;
        this.lmdEditorialAdsServiceProvider = lmdEditorialAdsServiceProvider;
        this.viewModelProvider = viewModelProvider;
        this.cappingDisplayHelperProvider = cappingDisplayHelperProvider;
        this.cappingServiceProvider = cappingServiceProvider;
        this.userSettingsServiceProvider = userSettingsServiceProvider;
        this.errorBuilderProvider = errorBuilderProvider;
        this.audioPlayerServiceProvider = audioPlayerServiceProvider;
        this.lmdEditorialNavigationServiceProvider = lmdEditorialNavigationServiceProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public static void injectLmdEditorialModuleConfiguration(ArticleFragment instance, EditorialModuleConfiguration moduleConfiguration) {
        instance.lmdEditorialModuleConfiguration = moduleConfiguration;
    }

    public static void injectLmdEditorialAudioplayerConfiguration(ArticleFragment instance, AudioPlayerConfiguration audioPlayerConfiguration) {
        instance.lmdEditorialAudioplayerConfiguration = audioPlayerConfiguration;
    }

    public static void injectLmdEditorialRouteConfiguration(ArticleFragment instance, EditorialRouteConfiguration routeConfiguration) {
        instance.lmdEditorialRouteConfiguration = routeConfiguration;
    }

    public static void injectLmdEditorialDeeplinkConfiguration(ArticleFragment instance, ArticleConfiguration articleConfiguration) {
        instance.lmdEditorialDeeplinkConfiguration = articleConfiguration;
    }

    public static void injectLmdEditorialSchemeService(ArticleFragment instance, LmdEditorialSchemeService schemeService) {
        instance.lmdEditorialSchemeService = schemeService;
    }

    public static void injectBottomBarConfiguration(ArticleFragment instance, BottomBarConfiguration bottomBarConfiguration) {
        instance.bottomBarConfiguration = bottomBarConfiguration;
    }

    public static void injectLmdEditorialAdsService(ArticleFragment instance, EditorialAds editorialAds) {
        instance.lmdEditorialAdsService = editorialAds;
    }

    public static void injectViewModel(ArticleFragment instance, ArticleViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectCappingDisplayHelper(ArticleFragment instance, CappingDisplayHelper cappingDisplayHelper) {
        instance.cappingDisplayHelper = cappingDisplayHelper;
    }

    public static void injectCappingService(ArticleFragment instance, AppLaunchInfoHelper appLaunchInfoHelper) {
        instance.cappingService = appLaunchInfoHelper;
    }

    public static void injectUserSettingsService(ArticleFragment instance, UserSettingsService userSettingsService) {
        instance.userSettingsService = userSettingsService;
    }

    public static void injectErrorBuilder(ArticleFragment instance, ErrorBuilder errorBuilder) {
        instance.errorBuilder = errorBuilder;
    }

    public static void injectAudioPlayerService(ArticleFragment instance, LocalResourcesUriHandler localResourcesUriHandler) {
        instance.audioPlayerService = localResourcesUriHandler;
    }

    public static void injectLmdEditorialNavigationService(ArticleFragment instance, EditorialStorage editorialStorage) {
        instance.lmdEditorialNavigationService = editorialStorage;
    }

    public static void injectDeviceInfo(ArticleFragment instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    @Override
    public void injectMembers(ArticleFragment instance) {
        injectLmdEditorialModuleConfiguration(instance, lmdEditorialModuleConfigurationProvider.get());
        injectLmdEditorialAudioplayerConfiguration(instance, lmdEditorialAudioplayerConfigurationProvider.get());
        injectLmdEditorialRouteConfiguration(instance, lmdEditorialRouteConfigurationProvider.get());
        injectLmdEditorialDeeplinkConfiguration(instance, lmdEditorialDeeplinkConfigurationProvider.get());
        injectLmdEditorialSchemeService(instance, lmdEditorialSchemeServiceProvider.get());
        injectBottomBarConfiguration(instance, bottomBarConfigurationProvider.get());
        injectLmdEditorialAdsService(instance, lmdEditorialAdsServiceProvider.get());
        injectViewModel(instance, viewModelProvider.get());
        injectCappingDisplayHelper(instance, cappingDisplayHelperProvider.get());
        injectCappingService(instance, cappingServiceProvider.get());
        injectUserSettingsService(instance, userSettingsServiceProvider.get());
        injectErrorBuilder(instance, errorBuilderProvider.get());
        injectAudioPlayerService(instance, audioPlayerServiceProvider.get());
        injectLmdEditorialNavigationService(instance, lmdEditorialNavigationServiceProvider.get());
        injectDeviceInfo(instance, deviceInfoProvider.get());
    }
}
