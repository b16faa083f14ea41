/*
 * Supplies a FullscreenIllustrationViewModel scoped to the fragment given to the module, so
 * injections within that fragment share one instance. It is built from the injected analytics,
 * launch-info and visibility helpers plus the fragment itself.
 */
package rallatro.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.Analytics
import app.fullscreen.illustration.FullscreenIllustrationViewModel
import launch.AppLaunchInfoHelper
import dagger.Module
import dagger.Provides
import fr.torralio.foundation.visibility.AppVisibilityHelper

@Module
class FragmentViewModelModule(private val fragment: Fragment) {

    @Provides
    internal fun provideViewModel(
        analytics: Analytics,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper
    ): FullscreenIllustrationViewModel {
        // ViewModelProvider only calls the factory when the fragment's store has no instance of
        // this class yet; otherwise it returns the cached one and these dependencies go unused.
        return ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                // The modelClass argument is ignored and the same type is always built; the
                // unchecked cast holds only because get below asks for exactly that class.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return FullscreenIllustrationViewModel(
                        analytics,
                        appLaunchInfoHelper,
                        appVisibilityHelper,
                        fragment
                    ) as T
                }
            }
        )
            .get(FullscreenIllustrationViewModel::class.java)
    }
}
