package app.tabs2;

import dagger.MembersInjector;
import javax.inject.Provider;

import editorial.EditorialModuleConfiguration;
import editorial.EditorialRouteConfiguration;
import editorial.LmdEditorialSchemeService;
import fr.torralio.editorial.features.pager.EditorialPagerFragment;
import pager.PagerService;
import fragment.visibility.PagerVisibilityManager;
import app.webview3.WebviewService;

public final class PagerMembersInjector implements MembersInjector<EditorialPagerFragment> {
    private final Provider<EditorialModuleConfiguration> lmdEditorialModuleConfigurationProvider;

    private final Provider<EditorialRouteConfiguration> lmdEditorialRouteConfigurationProvider;

    private final Provider<LmdEditorialSchemeService> lmdEditorialSchemeServiceProvider;

    private final Provider<KeyValueStore> pagerPreferencesProvider;

    private final Provider<PagerService> pagerServiceProvider;

    private final Provider<PagerVisibilityManager> pagerVisibilityManagerProvider;

    private final Provider<WebviewService> webviewServiceProvider;

    public PagerMembersInjector(Provider<EditorialModuleConfiguration> lmdEditorialModuleConfigurationProvider, Provider<EditorialRouteConfiguration> lmdEditorialRouteConfigurationProvider, Provider<LmdEditorialSchemeService> lmdEditorialSchemeServiceProvider, Provider<KeyValueStore> pagerPreferencesProvider, Provider<PagerService> pagerServiceProvider, Provider<PagerVisibilityManager> pagerVisibilityManagerProvider, Provider<WebviewService> webviewServiceProvider) {
        this.lmdEditorialModuleConfigurationProvider = lmdEditorialModuleConfigurationProvider;
        this.lmdEditorialRouteConfigurationProvider = lmdEditorialRouteConfigurationProvider;
        this.lmdEditorialSchemeServiceProvider = lmdEditorialSchemeServiceProvider;
        this.pagerPreferencesProvider = pagerPreferencesProvider;
        this.pagerServiceProvider = pagerServiceProvider;
        this.pagerVisibilityManagerProvider = pagerVisibilityManagerProvider;
        this.webviewServiceProvider = webviewServiceProvider;
    }

    public static void injectLmdEditorialModuleConfiguration(EditorialPagerFragment instance, EditorialModuleConfiguration settings) {
        instance.lmdEditorialModuleConfiguration = settings;
    }

    public static void injectLmdEditorialRouteConfiguration(EditorialPagerFragment instance, EditorialRouteConfiguration routerConfiguration) {
        instance.lmdEditorialRouteConfiguration = routerConfiguration;
    }

    public static void injectLmdEditorialSchemeService(EditorialPagerFragment instance, LmdEditorialSchemeService schemeService) {
        instance.lmdEditorialSchemeService = schemeService;
    }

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

    @Override
    public void injectMembers(EditorialPagerFragment instance) {
        injectLmdEditorialModuleConfiguration(instance, lmdEditorialModuleConfigurationProvider.get());
        injectLmdEditorialRouteConfiguration(instance, lmdEditorialRouteConfigurationProvider.get());
        injectLmdEditorialSchemeService(instance, lmdEditorialSchemeServiceProvider.get());
        injectPagerPreferences(instance, pagerPreferencesProvider.get());
        injectPagerService(instance, pagerServiceProvider.get());
        injectPagerVisibilityManager(instance, pagerVisibilityManagerProvider.get());
        injectWebviewService(instance, webviewServiceProvider.get());
    }
}
