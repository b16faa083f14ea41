/*
 * Static setters used for injection that put the browser interface, error builder and route
 * controller into a BrowserFragment's fields.
 */
package browser;

import app.advertising.error.ErrorBuilder;
import app.navigation2.RouteController;
import app.webview2.BrowserInterface;

import dagger.MembersInjector;

public abstract class WebViewMembersInjector implements MembersInjector<BrowserFragment> {

    /**
     * The argument named billingService is stored as customBrowserInterface.
     */
    public static void injectCustomBrowserInterface(BrowserFragment instance, BrowserInterface billingService) {
        instance.customBrowserInterface = billingService;
    }

    public static void injectErrorBuilder(BrowserFragment instance, ErrorBuilder errorBuilder) {
        instance.errorBuilder = errorBuilder;
    }

    public static void injectRouteController(BrowserFragment instance, RouteController routeController) {
        instance.routeController = routeController;
    }
}
