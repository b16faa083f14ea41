/*
 * Writes each dependency of an ArticleFragment straight into its field, one static setter per
 * field, with no checks, conversion or ordering between setters. Since the fields are assigned
 * from another package, each must be public on ArticleFragment. The class is abstract and declares
 * no injectMembers, so its setters are called statically and need no instance.
 */
package editorial.article.ui;

import dagger.MembersInjector;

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

public abstract class ArticleFragmentInjector implements MembersInjector<ArticleFragment> {
    /**
     * Calling a setter again replaces the stored value; the fragment keeps only the latest
     * dependency for each field.
     */
    public static void injectLmdEditorialModuleConfiguration(ArticleFragment instance, EditorialModuleConfiguration moduleConfiguration) {
        instance.lmdEditorialModuleConfiguration = moduleConfiguration;
    }

    public static void injectLmdEditorialAudioplayerConfiguration(ArticleFragment instance, AudioPlayerConfiguration audioPlayerConfiguration) {
        instance.lmdEditorialAudioplayerConfiguration = audioPlayerConfiguration;
    }

    public static void injectLmdEditorialRouteConfiguration(ArticleFragment instance, EditorialRouteConfiguration routeConfiguration) {
        instance.lmdEditorialRouteConfiguration = routeConfiguration;
    }

    /**
     * The field named for a deeplink configuration receives an ArticleConfiguration.
     */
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

    /**
     * WebViewListenerStub later calls refreshArticle on whatever this stores, so this must run
     * before the error button can be clicked.
     */
    public static void injectViewModel(ArticleFragment instance, ArticleViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectCappingDisplayHelper(ArticleFragment instance, CappingDisplayHelper cappingDisplayHelper) {
        instance.cappingDisplayHelper = cappingDisplayHelper;
    }

    /**
     * The cappingService field receives an AppLaunchInfoHelper, while the CappingDisplayHelper
     * arrives through its own setter above.
     */
    public static void injectCappingService(ArticleFragment instance, AppLaunchInfoHelper appLaunchInfoHelper) {
        instance.cappingService = appLaunchInfoHelper;
    }

    public static void injectUserSettingsService(ArticleFragment instance, UserSettingsService userSettingsService) {
        instance.userSettingsService = userSettingsService;
    }

    /**
     * The ErrorBuilder stored here is the kind that EmbeddedContentError registers itself with
     * when built.
     */
    public static void injectErrorBuilder(ArticleFragment instance, ErrorBuilder errorBuilder) {
        instance.errorBuilder = errorBuilder;
    }

    /**
     * The audioPlayerService field receives a LocalResourcesUriHandler.
     */
    public static void injectAudioPlayerService(ArticleFragment instance, LocalResourcesUriHandler localResourcesUriHandler) {
        instance.audioPlayerService = localResourcesUriHandler;
    }

    /**
     * The lmdEditorialNavigationService field receives an EditorialStorage.
     */
    public static void injectLmdEditorialNavigationService(ArticleFragment instance, EditorialStorage editorialStorage) {
        instance.lmdEditorialNavigationService = editorialStorage;
    }

    public static void injectDeviceInfo(ArticleFragment instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }
}
