/*
 * Supplies the fragment-scoped FilterViewModel from provideUserInfoViewModel, combining the
 * module's fragment with services that Dagger injects. ViewModelProvider calls the factory only
 * when that fragment's ViewModelStore lacks a FilterViewModel. Otherwise it returns the stored
 * instance, with the services it was built with.
 */
package app.ptv.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.Analytics
import app.auth.UserInfoService
import app.ptv.viewmodel.FilterViewModel
import com.fenrabex.fr.features.ptv.service.FilterService
import dagger.Module
import dagger.Provides
import fr.torralio.foundation.visibility.AppVisibilityHelper
import launch.AppLaunchInfoHelper

@Module
class UserInfoModule(
    private val fragment: Fragment
) {

    @Provides
    fun provideUserInfoViewModel(
        userInfoService: UserInfoService,
        filterService: FilterService,
        analytics: Analytics,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper,
    ): FilterViewModel {
        return ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return FilterViewModel(
                        userInfoService,
                        filterService,
                        analytics,
                        appLaunchInfoHelper,
                        appVisibilityHelper,
                        fragment
                    ) as T
                }
            }
        )[FilterViewModel::class.java]
    }
}
