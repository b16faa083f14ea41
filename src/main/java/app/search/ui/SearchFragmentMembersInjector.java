/*
 * Dagger members injector for SearchFragment that keeps eight providers. In injectMembers it pulls
 * one value from each provider and writes it straight into a SearchFragment field through a static
 * helper. The static helpers can also be called alone to set a single field. The fragment's field
 * names differ from the helper and parameter names, so the assignment inside each helper decides
 * which field is set.
 */
package app.search.ui;

import com.fenrabex.fr.features.configuration.model.Conf;
import com.fenrabex.fr.features.search.presentation.SearchViewModel;

import app.auth.UserInfoService;
import app.deeplink.AppNavigator;
import app.state.StateSaver;
import app.webview3.WebviewService;
import dagger.MembersInjector;
import javax.inject.Provider;
import coil.ImageLoader;
import fr.torralio.configuration.ConfManager;
import settings.UserSettingsService;

public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<AppNavigator> trackerProvider;

  private final Provider<ConfManager<Conf>> confManagerProvider;

  private final Provider<ImageLoader> deepLinkHandlerProvider;

  private final Provider<StateSaver> stateSaverProvider;

  private final Provider<UserInfoService> remoteConfigProvider;

  private final Provider<UserSettingsService> notificationsProvider;

  private final Provider<SearchViewModel> viewModelProvider;

  private final Provider<WebviewService> consentStoreProvider;

  /**
   * Providers are only stored here, and none is asked for a value until injectMembers runs.
   */
  public SearchFragmentMembersInjector(Provider<AppNavigator> trackerProvider, Provider<ConfManager<Conf>> confManagerProvider, Provider<ImageLoader> deepLinkHandlerProvider, Provider<StateSaver> stateSaverProvider, Provider<UserInfoService> remoteConfigProvider, Provider<UserSettingsService> notificationsProvider, Provider<SearchViewModel> viewModelProvider, Provider<WebviewService> consentStoreProvider) {
    this.trackerProvider = trackerProvider;
    this.confManagerProvider = confManagerProvider;
    this.deepLinkHandlerProvider = deepLinkHandlerProvider;
    this.stateSaverProvider = stateSaverProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.notificationsProvider = notificationsProvider;
    this.viewModelProvider = viewModelProvider;
    this.consentStoreProvider = consentStoreProvider;
  }

  public static void injectTracker(SearchFragment instance, AppNavigator tracker) {
    // The AppNavigator passed as tracker lands in the fragment's analyticsTracker field.
    instance.analyticsTracker = tracker;
  }

  public static void injectConfManager(SearchFragment instance, ConfManager<Conf> confManager) {
    instance.confManager = confManager;
  }

  public static void injectDeepLinkHandler(SearchFragment instance,
      ImageLoader deepLinkHandler) {
    // The ImageLoader passed as deepLinkHandler lands in navigationBinder.
    instance.navigationBinder = deepLinkHandler;
  }

  public static void injectStateSaver(SearchFragment instance, StateSaver stateSaver) {
    instance.savedInstanceRepository = stateSaver;
  }

  public static void injectRemoteConfig(SearchFragment instance, UserInfoService remoteConfig) {
    // The UserInfoService ends up in the fragment's deeplinkService field.
    instance.deeplinkService = remoteConfig;
  }

  public static void injectNotifications(SearchFragment instance,
      UserSettingsService notifications) {
    instance.userSettingsService = notifications;
  }

  public static void injectViewModel(SearchFragment instance, SearchViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectConsentStore(SearchFragment instance, WebviewService consentStore) {
    // The WebviewService passed as consentStore lands in the webviewService field.
    instance.webviewService = consentStore;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Every call to injectMembers asks each provider again, so whether a repeated injection gets
    // the same objects depends on the providers passed in. Each assignment is independent of the
    // others.
    injectTracker(instance, trackerProvider.get());
    injectConfManager(instance, confManagerProvider.get());
    injectDeepLinkHandler(instance, deepLinkHandlerProvider.get());
    injectStateSaver(instance, stateSaverProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectNotifications(instance, notificationsProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectConsentStore(instance, consentStoreProvider.get());
  }
}
