/*
 * Supplies the PtvViewModel for one fragment through Dagger, along with per-screen values that the
 * graph cannot provide itself: the content type and an optional channel id and title. The module
 * is built with those values, Dagger fills in the service parameters of provideContentViewModel,
 * and the method hands everything to a ViewModelProvider owned by the fragment. The factory runs
 * only when the fragment's ViewModelStore holds no PtvViewModel yet. A later call returns the
 * stored instance, and the arguments passed that time are not used.
 */
package app.ptv.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.advertising.error.ErrorBuilder
import app.deeplink.SchemeManager
import app.ptv.viewmodel.PtvContentType
import app.ptv.viewmodel.PtvViewModel
import analytics2.Analytics
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.TVProgramService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import dagger.Module
import dagger.Provides
import device.CoroutinesDispatcherProvider
import device.DeviceInfo
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.PagerVisibilityManager
import launch.AppLaunchInfoHelper
import settings.UserSettingsService

@Module
class PtvContentModule(
    private val fragment: Fragment,
    private val ptvContentType: PtvContentType,
    private val channelId: Int?,
    private val contentTitle: String?,
) {

    @Provides
    fun provideContentViewModel(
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
    ): PtvViewModel {
        // The lookup uses the default key derived from PtvViewModel's class, so one fragment holds
        // at most one PtvViewModel. A second module with another ptvContentType for the same
        // fragment gets the first instance back.
        return ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return PtvViewModel(
                        deviceInfo,
                        userSettingsService,
                        tvProgramService,
                        tvProgramEmbeddedContentService,
                        userChannelsService,
                        filterService,
                        confManager,
                        schemeManager,
                        errorBuilder,
                        ptvContentType,
                        dispatcherProvider,
                        analytics,
                        appLaunchInfoHelper,
                        appVisibilityHelper,
                        pagerVisibilityManager,
                        channelId,
                        contentTitle,
                        fragment
                    ) as T
                }
            }
        )[PtvViewModel::class.java]
    }
}
