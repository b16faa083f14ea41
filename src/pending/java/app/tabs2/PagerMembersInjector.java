package app.tabs2;

import dagger.MembersInjector;

import editorial.EditorialModuleConfiguration;
import editorial.EditorialRouteConfiguration;
import editorial.LmdEditorialSchemeService;
import fr.torralio.editorial.features.pager.EditorialPagerFragment;
import pager.PagerService;
import fragment.visibility.PagerVisibilityManager;
import app.webview3.WebviewService;

public final class PagerMembersInjector implements MembersInjector<EditorialPagerFragment> {

    public static void injectSettings(EditorialPagerFragment instance, EditorialModuleConfiguration settings) {
        instance.moduleConfiguration = settings;
    }

    public static void injectTracker(EditorialPagerFragment instance, EditorialRouteConfiguration routerConfiguration) {
        instance.routeConfiguration = routerConfiguration;
    }

    public static void injectNavigator(EditorialPagerFragment instance, LmdEditorialSchemeService schemeService) {
        instance.schemeService = schemeService;
    }

    public static void injectStateStore(EditorialPagerFragment instance, KeyValueStore keyValueStore) {
        instance.pagerPreferences = keyValueStore;
    }

    public static void injectStateHolder(EditorialPagerFragment instance, PagerService pagerService) {
        instance.pagerService = pagerService;
    }

    public static void injectTheme(EditorialPagerFragment instance, PagerVisibilityManager pagerVisibilityManager) {
        instance.pagerVisibilityManager = pagerVisibilityManager;
    }

    public static void injectEvents(EditorialPagerFragment instance, WebviewService webviewService) {
        instance.webviewService = webviewService;
    }
}
