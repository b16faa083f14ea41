/*
 * Dagger module tied to one fragment and web tab bar item, providing that fragment's
 * WebTabViewModel. provideViewModel wraps the constructor call in a lambda inside an inline
 * ViewModelProvider factory. A new view model is therefore built only when the fragment's store
 * has none; otherwise the stored instance is returned unchanged.
 */
package inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.advertising.error.ErrorBuilder
import app.auth.UserInfoService
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.application.WebTabBarItem
import dagger.Module
import dagger.Provides
import fr.torralio.configuration.ConfManager
import ui.webtab.WebTabViewModel

@Module
class WebTabBarModule(
    private val fragment: Fragment,
    private val webTabBarItem: WebTabBarItem
) {

    @Provides
    fun provideViewModel(
        confManager: ConfManager<Conf>,
        userInfoService: UserInfoService,
        errorBuilder: ErrorBuilder
    ): WebTabViewModel {
        val viewModelFactory = {
            WebTabViewModel(
                confManager, userInfoService,
                errorBuilder, webTabBarItem
            )
        }
        return ViewModelProvider(
            fragment, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The requested class is not inspected, so any request through this factory
                    // yields a WebTabViewModel.
                    return viewModelFactory() as T
                }
            }
        ).get(WebTabViewModel::class.java)
    }
}
