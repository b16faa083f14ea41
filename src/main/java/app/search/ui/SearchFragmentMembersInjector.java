package app.search.ui;

import com.fenrabex.fr.features.configuration.model.Conf;
import com.fenrabex.fr.features.search.presentation.SearchViewModel;

import app.auth.UserInfoService;
import app.deeplink.AppNavigator;
import app.state.StateSaver;
import app.webview3.WebviewService;
import dagger.MembersInjector;
import coil.ImageLoader;
import fr.torralio.configuration.ConfManager;
import settings.UserSettingsService;

public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  public static void injectTracker(SearchFragment instance, AppNavigator tracker) {
    instance.analyticsTracker = tracker;
  }

  public static void injectConfManager(SearchFragment instance, ConfManager<Conf> confManager) {
    instance.confManager = confManager;
  }

  public static void injectDeepLinkHandler(SearchFragment instance,
      ImageLoader deepLinkHandler) {
    instance.navigationBinder = deepLinkHandler;
  }

  public static void injectStateSaver(SearchFragment instance, StateSaver stateSaver) {
    instance.savedInstanceRepository = stateSaver;
  }

  public static void injectRemoteConfig(SearchFragment instance, UserInfoService remoteConfig) {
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
    instance.webviewService = consentStore;
  }
}
