/*
 * Supplies static setters that Dagger member injection can call to fill the dependency fields of
 * an EditorialPagerFragment, one field per method. Each method only assigns its argument to the
 * matching field, so nothing is checked and null is stored as given. The calls can run in any
 * order because each writes a separate field.
 */
package app.tabs2;

import dagger.MembersInjector;

import editorial.EditorialModuleConfiguration;
import editorial.EditorialRouteConfiguration;
import editorial.LmdEditorialSchemeService;
import fr.torralio.editorial.features.pager.EditorialPagerFragment;
import pager.PagerService;
import fragment.visibility.PagerVisibilityManager;
import app.webview3.WebviewService;

public abstract class PagerMembersInjector implements MembersInjector<EditorialPagerFragment> {
    public static void injectLmdEditorialModuleConfiguration(EditorialPagerFragment instance, EditorialModuleConfiguration settings) {
        instance.lmdEditorialModuleConfiguration = settings;
    }

    public static void injectLmdEditorialRouteConfiguration(EditorialPagerFragment instance, EditorialRouteConfiguration routerConfiguration) {
        instance.lmdEditorialRouteConfiguration = routerConfiguration;
    }

    public static void injectLmdEditorialSchemeService(EditorialPagerFragment instance, LmdEditorialSchemeService schemeService) {
        instance.lmdEditorialSchemeService = schemeService;
    }

    /**
     * The fragment's pagerPreferences field takes the KeyValueStore interface, so any string store
     * implementation can be injected.
     */
    public static void injectPagerPreferences(EditorialPagerFragment instance, KeyValueStore keyValueStore) {
        instance.pagerPreferences = keyValueStore;
    }

    public static void injectPagerService(EditorialPagerFragment instance, PagerService pagerService) {
        instance.pagerService = pagerService;
    }

    public static void injectPagerVisibilityManager(EditorialPagerFragment instance, PagerVisibilityManager pagerVisibilityManager) {
        instance.pagerVisibilityManager = pagerVisibilityManager;
    }

    public static void injectWebviewService(EditorialPagerFragment instance, WebviewService webviewService) {
        instance.webviewService = webviewService;
    }
}
