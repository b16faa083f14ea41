/*
 * Supplies Dagger with a ProgramScheduleViewModel tied to one fragment, using the page id and tag
 * given when the module is built. The provider method receives every service, captures them in a
 * lambda and hands that lambda to a private factory. ViewModelProvider, keyed on the fragment,
 * decides whether the lambda runs at all. As a result, repeated provider calls for the same
 * fragment share one instance held in the fragment's view-model store.
 */
package app.ptv.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.advertising.error.ErrorBuilder
import app.deeplink.SchemeManager
import app.ptv.viewmodel.ProgramScheduleViewModel
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.TVProgramService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import dagger.Module
import dagger.Provides
import device.CoroutinesDispatcherProvider
import device.DeviceInfo
import analytics2.Analytics
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.PagerVisibilityManager
import launch.AppLaunchInfoHelper
import settings.UserSettingsService

/**
 * The [Module] for Embedded Program.
 */
@Module
class TvProgramEmbeddedViewModelModule(
    val fragment: Fragment,
    val optionalId: Int?,
    val tag: String?,
) {

    /**
     * Provides the [ProgramScheduleViewModel] instance.
     */
    @Provides
    fun provideViewModel(
        deviceInfo: DeviceInfo,
        userSettingsService: UserSettingsService,
        tvProgramService: TVProgramService,
        tvProgramEmbeddedContentService: TVProgramEmbeddedContentService,
        userChannelsService: UserChannelsService,
        filterService: FilterService,
        confManager: ConfManager<Conf>,
        schemeManager: SchemeManager,
        errorBuilder: ErrorBuilder,
        dispatcherProvider: CoroutinesDispatcherProvider,
        analytics: Analytics,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper,
        pagerVisibilityManager: PagerVisibilityManager,
    ): ProgramScheduleViewModel = ViewModelProvider(
        fragment,
        EmbeddedViewModelFactory {
            // This runs only when the fragment's ViewModelStore holds no ProgramScheduleViewModel
            // yet; once one exists, get returns it, and these arguments, including pageId and
            // pageName, are not used again.
            ProgramScheduleViewModel(
                deviceInfo = deviceInfo,
                userSettingsService = userSettingsService,
                tvProgramService = tvProgramService,
                tvProgramEmbeddedContentService = tvProgramEmbeddedContentService,
                userChannelsService = userChannelsService,
                filterService = filterService,
                confManager = confManager,
                schemeManager = schemeManager,
                errorBuilder = errorBuilder,
                dispatcher = dispatcherProvider,
                analytics = analytics,
                appLaunchInfoHelper = appLaunchInfoHelper,
                appVisibilityHelper = appVisibilityHelper,
                pagerVisibilityManager = pagerVisibilityManager,
                pageId = optionalId,
                pageName = tag,
                fragment = fragment,
            )
        },
    ).get(ProgramScheduleViewModel::class.java)

    /**
     * Adapts the lambda to ViewModelProvider.Factory so that a view model taking many constructor
     * arguments can still be built by the provider.
     */
    private class EmbeddedViewModelFactory(private val creator: () -> ProgramScheduleViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and the lambda's result is cast to T; the cast matches because
            // the only request made here is for ProgramScheduleViewModel::class.java.
            return creator() as T
        }
    }
}
