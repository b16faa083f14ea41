package di;

import com.android.billingclient.api.w_2;
import com.fenrabex.fr.di.component.ApplicationComponent;
import com.fenrabex.fr.features.configuration.model.Conf;
import com.fenrabex.fr.features.ptv.service.FilterService;
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService;
import com.fenrabex.fr.features.ptv.service.UserChannelsService;

import analytics2.Analytics;
import ui.channelpicker.ChannelPickerViewModel;
import filter.FilterViewModel;
import fr.torralio.configuration.ConfManager;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import launch.AppLaunchInfoHelper;

public final class DependencyFactory {
    public final PtvViewModelModule module;
    public final ApplicationComponent component;

    public DependencyFactory(PtvViewModelModule module, ApplicationComponent component) {
        this.module = module;
        this.component = component;
    }

    public final ChannelPickerViewModel createProgramPresenter() {
        PtvViewModelModule ptvViewModelModule = module;
        ApplicationComponent applicationComponent = component;
        ConfManager<Conf> configManager = applicationComponent.getConfManager();
        w_2.c(configManager);
        UserChannelsService userChannelsService = applicationComponent.getUserChannelsService();
        w_2.c(userChannelsService);
        TVProgramEmbeddedContentService programEmbeddedContentService = applicationComponent.getTvProgramEmbeddedContent();
        w_2.c(programEmbeddedContentService);
        Analytics webviewConfig = applicationComponent.getWebviewConfig();
        w_2.c(webviewConfig);
        AppLaunchInfoHelper deviceInfo = applicationComponent.getDeviceInfo();
        w_2.c(deviceInfo);
        AppVisibilityHelper appVisibility = applicationComponent.getAppVisibility();
        w_2.c(appVisibility);
        ChannelPickerViewModel provideChannelsViewModel = ptvViewModelModule.provideChannelsViewModel(configManager, userChannelsService, programEmbeddedContentService, webviewConfig, deviceInfo, appVisibility);
        w_2.d(provideChannelsViewModel);
        return provideChannelsViewModel;
    }

    public final FilterViewModel createFilterPresenter() {
        PtvViewModelModule ptvViewModelModule = module;
        ApplicationComponent applicationComponent = component;
        TVProgramEmbeddedContentService programEmbeddedContentService = applicationComponent.getTvProgramEmbeddedContent();
        w_2.c(programEmbeddedContentService);
        FilterService filter = applicationComponent.getFilterService();
        w_2.c(filter);
        Analytics webviewConfig = applicationComponent.getWebviewConfig();
        w_2.c(webviewConfig);
        AppLaunchInfoHelper deviceInfo = applicationComponent.getDeviceInfo();
        w_2.c(deviceInfo);
        AppVisibilityHelper appVisibility = applicationComponent.getAppVisibility();
        w_2.c(appVisibility);
        FilterViewModel provideTvProgramViewModel = ptvViewModelModule.provideTvProgramViewModel(programEmbeddedContentService, filter, webviewConfig, deviceInfo, appVisibility);
        w_2.d(provideTvProgramViewModel);
        return provideTvProgramViewModel;
    }
}
