/*
 * A Dagger module tied to one fragment that provides the filter and channel picker view models.
 * Each provider wraps a lambda in a small factory. The lambda captures the injected dependencies
 * and the fragment. The provider then asks a ViewModelProvider scoped to that fragment for the
 * model, so within the same ViewModelStore the existing instance is returned.
 */
package di

import analytics2.Analytics
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.FilterService
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import dagger.Module
import dagger.Provides
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import guide.filter.FilterViewModel
import launch.AppLaunchInfoHelper
import ui.channelpicker.ChannelPickerViewModel

@Module
internal class PtvViewModelModule(
    private val fragment: Fragment
) {

    @Provides
    public fun provideTvProgramViewModel(
        tvProgramEmbeddedContentService: TVProgramEmbeddedContentService,
        filterService: FilterService,
        analyticsTracker: Analytics,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper
    ): FilterViewModel {
        // The lambda is not run here. ViewModelProvider calls it only when the fragment's store
        // holds no FilterViewModel yet.
        val tvProgramViewModelFactory = TvProgramViewModelFactory {
            FilterViewModel(
                tvProgramEmbeddedContentService,
                filterService,
                analyticsTracker,
                appLaunchInfoHelper,
                appVisibilityHelper,
                fragment
            )
        }
        // When a FilterViewModel is already stored for this fragment, it is returned and the newly
        // injected dependencies go unused.
        return ViewModelProvider(fragment, tvProgramViewModelFactory).get(FilterViewModel::class.java)
    }


    @Provides
    public fun provideChannelsViewModel(
        confManager: ConfManager<Conf>,
        userChannelsService: UserChannelsService,
        tvProgramEmbeddedContentService: TVProgramEmbeddedContentService,
        analyticsTracker: Analytics,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper
    ): ChannelPickerViewModel {
        // This works the same way as the filter provider, but it also passes confManager and
        // userChannelsService to ChannelPickerViewModel.
        val channelsViewModelFactory = ChannelsViewModelFactory {
            ChannelPickerViewModel(
                userChannelsService,
                tvProgramEmbeddedContentService,
                confManager,
                analyticsTracker,
                appLaunchInfoHelper,
                appVisibilityHelper,
                fragment
            )
        }
        // An existing ChannelPickerViewModel in the fragment's store is reused, and the lambda is
        // skipped.
        return ViewModelProvider(fragment, channelsViewModelFactory).get(ChannelPickerViewModel::class.java)
    }
}
