/*
 * Provides the PTVSelectorViewModel for one fragment, built from the item list given to the module
 * plus services that Dagger supplies. The ViewModelProvider is owned by the fragment, so the
 * factory runs once per ViewModelStore. Later calls return that instance with its original
 * initialItems, not the list of a newer module.
 */
package app.ptv.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.Analytics
import app.ptv.viewmodel.PTVSelectorViewModel
import com.fenrabex.fr.features.ptv.ui.PTVSelectorItem
import dagger.Module
import dagger.Provides
import device.DeviceInfo
import fr.torralio.foundation.visibility.AppVisibilityHelper
import launch.AppLaunchInfoHelper
import settings.UserSettingsService

@Module
class PtvSelectorModule(
    private val fragment: Fragment,
    private val initialItems: List<PTVSelectorItem>,
) {

    @Provides
    fun provideSelectorViewModel(
        deviceInfo: DeviceInfo,
        userSettingsService: UserSettingsService,
        analytics: Analytics,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper,
    ): PTVSelectorViewModel {
        return ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return PTVSelectorViewModel(
                        initialItems,
                        deviceInfo,
                        userSettingsService,
                        analytics,
                        appLaunchInfoHelper,
                        appVisibilityHelper,
                        fragment
                    ) as T
                }
            }
        )[PTVSelectorViewModel::class.java]
    }
}
