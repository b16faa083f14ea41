/*
 * Assigns each TabPagerFragment dependency by a plain field write, one static method per field,
 * leaving nulls and repeated calls unchecked, so the last value passed wins. Unlike
 * ArticleFragmentInjector, the class is final and implements no MembersInjector, so it offers only
 * these static setters.
 */
package editorial.pager;

import analytics2.Analytics;
import app.deeplink.AppNavigator;
import app.userinfo2.UserInfoViewModel;
import app.webview3.WebviewService;
import coil.ImageLoader;
import com.fenrabex.fr.features.configuration.model.Conf;
import device.DeviceInfo;
import fr.torralio.configuration.ConfManager;
import fragment.visibility.PagerVisibilityManager;
import settings.UserSettingsService;

/**
 * Members injector of {@link TabPagerFragment}: sets each injected field.
 */
public final class ComponentInjector {

    public static void injectAnalytics(TabPagerFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * Takes the ConfManager typed with Conf, so the fragment receives a manager bound to that
     * configuration model.
     */
    public static void injectConfManager(TabPagerFragment instance, ConfManager<Conf> confManager) {
        instance.confManager = confManager;
    }

    public static void injectAppNavigator(TabPagerFragment instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    /**
     * The editorialService field receives a PagerVisibilityManager.
     */
    public static void injectEditorialService(TabPagerFragment instance, PagerVisibilityManager editorialService) {
        instance.editorialService = editorialService;
    }

    public static void injectDeviceInfo(TabPagerFragment instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void injectUserSettingsService(TabPagerFragment instance, UserSettingsService userSettingsService) {
        instance.userSettingsService = userSettingsService;
    }

    public static void injectImageLoader(TabPagerFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * The viewModel field here holds a UserInfoViewModel, unlike ArticleFragment's
     * ArticleViewModel.
     */
    public static void injectViewModel(TabPagerFragment instance, UserInfoViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectWebviewService(TabPagerFragment instance, WebviewService webviewService) {
        instance.webviewService = webviewService;
    }
}
