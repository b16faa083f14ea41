/*
 * Static setters that each write one dependency into the matching field of a TabWebViewFragment.
 * They hold no state and check nothing, so a null argument is stored as null. A caller runs them
 * on a fragment instance before the fragment uses those fields.
 */
package app.navigation.toolbar;

import analytics2.Analytics;
import app.analytics2.UserInfoHolder;
import app.deeplink.AppNavigator;
import app.webview3.WebviewService;
import coil.ImageLoader;
import device.DeviceInfo;
import settings.UserSettingsService;
import ui.webtab.WebTabViewModel;

/**
 * Members injector of {@link TabWebViewFragment}: sets each injected field.
 */
public final class TabWebViewFragmentInjector {

    /**
     * Each call overwrites the field, so when a setter is called twice the later value is the one
     * kept.
     */
    public static void injectAppNavigator(TabWebViewFragment instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectUiHelper(TabWebViewFragment instance, DeviceInfo uiHelper) {
        instance.uiHelper = uiHelper;
    }

    public static void injectResourceManager(TabWebViewFragment instance, UserSettingsService resourceManager) {
        instance.resourceManager = resourceManager;
    }

    public static void injectUserInfoHolder(TabWebViewFragment instance, UserInfoHolder userInfoHolder) {
        instance.userInfoHolder = userInfoHolder;
    }

    public static void injectAnalytics(TabWebViewFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectLifecycleHelper(TabWebViewFragment instance, ImageLoader lifecycleHelper) {
        instance.lifecycleHelper = lifecycleHelper;
    }

    public static void injectViewModel(TabWebViewFragment instance, WebTabViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectWebviewService(TabWebViewFragment instance, WebviewService webviewService) {
        instance.webviewService = webviewService;
    }
}
