/*
 * Builds two view models by pulling each dependency from the application component, checking that
 * none is null, and handing them to the matching provider method of the view-model module, whose
 * result is checked the same way. The two factory methods share only the two final fields set in
 * the constructor, and nothing is cached here, so each call goes back to the component and the
 * module.
 */
package di;

import dagger.internal.Preconditions;
import com.fenrabex.fr.di.component.ApplicationComponent;
import com.fenrabex.fr.features.configuration.model.Conf;
import com.fenrabex.fr.features.ptv.service.FilterService;
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService;
import com.fenrabex.fr.features.ptv.service.UserChannelsService;

import analytics2.Analytics;
import ui.channelpicker.ChannelPickerViewModel;
import guide.filter.FilterViewModel;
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
        // Dagger's check throws a NullPointerException at once when the component returns null, so
        // a missing binding fails here rather than inside the view model.
        Preconditions.checkNotNullFromComponent(configManager);
        UserChannelsService userChannelsService = applicationComponent.getUserChannelsService();
        Preconditions.checkNotNullFromComponent(userChannelsService);
        TVProgramEmbeddedContentService programEmbeddedContentService = applicationComponent.getTvProgramEmbeddedContent();
        Preconditions.checkNotNullFromComponent(programEmbeddedContentService);
        Analytics webviewConfig = applicationComponent.getWebviewConfig();
        Preconditions.checkNotNullFromComponent(webviewConfig);
        AppLaunchInfoHelper deviceInfo = applicationComponent.getDeviceInfo();
        Preconditions.checkNotNullFromComponent(deviceInfo);
        AppVisibilityHelper appVisibility = applicationComponent.getAppVisibility();
        Preconditions.checkNotNullFromComponent(appVisibility);
        // Argument order must match the provider's parameter list: configuration manager, user
        // channels, embedded content, analytics, launch info, visibility.
        ChannelPickerViewModel provideChannelsViewModel = ptvViewModelModule.provideChannelsViewModel(configManager, userChannelsService, programEmbeddedContentService, webviewConfig, deviceInfo, appVisibility);
        // A second check covers the module itself returning null, reported as a provides-method
        // failure rather than a component one.
        Preconditions.checkNotNullFromProvides(provideChannelsViewModel);
        return provideChannelsViewModel;
    }

    /**
     * Unlike the channel picker, this path needs no configuration manager or user channels but
     * adds the filter service.
     */
    public final FilterViewModel createFilterPresenter() {
        PtvViewModelModule ptvViewModelModule = module;
        ApplicationComponent applicationComponent = component;
        TVProgramEmbeddedContentService programEmbeddedContentService = applicationComponent.getTvProgramEmbeddedContent();
        Preconditions.checkNotNullFromComponent(programEmbeddedContentService);
        FilterService filter = applicationComponent.getFilterService();
        Preconditions.checkNotNullFromComponent(filter);
        Analytics webviewConfig = applicationComponent.getWebviewConfig();
        Preconditions.checkNotNullFromComponent(webviewConfig);
        AppLaunchInfoHelper deviceInfo = applicationComponent.getDeviceInfo();
        Preconditions.checkNotNullFromComponent(deviceInfo);
        AppVisibilityHelper appVisibility = applicationComponent.getAppVisibility();
        Preconditions.checkNotNullFromComponent(appVisibility);
        // Parameters run embedded content, filter, analytics, launch info, visibility; a null from
        // the module is rejected on the next line.
        FilterViewModel provideTvProgramViewModel = ptvViewModelModule.provideTvProgramViewModel(programEmbeddedContentService, filter, webviewConfig, deviceInfo, appVisibility);
        Preconditions.checkNotNullFromProvides(provideTvProgramViewModel);
        return provideTvProgramViewModel;
    }
}
