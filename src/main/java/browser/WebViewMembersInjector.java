package browser;

import app.advertising.error.ErrorBuilder;
import app.navigation2.RouteController;
import app.webview2.BrowserInterface;

import dagger.MembersInjector;

public final class WebViewMembersInjector implements MembersInjector<BrowserFragment> {
    @Override
    public final void injectMembers(BrowserFragment instance) {
        // Members are injected through the static methods below.
    }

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
