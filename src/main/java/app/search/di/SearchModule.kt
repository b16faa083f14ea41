/*
 * Dagger module tied to one SearchFragment that provides a SearchViewModel scoped to that
 * fragment. The nested factory wraps a lambda, and ViewModelProvider calls it only when the
 * fragment's store has no model yet.
 */
package app.search.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.Analytics
import app.auth.UserInfoService
import app.search.ui.SearchFragment
import com.fenrabex.fr.features.search.presentation.SearchViewModel
import dagger.Module
import dagger.Provides
import device.CoroutinesDispatcherProvider
import fr.torralio.foundation.visibility.AppVisibilityHelper
import launch.AppLaunchInfoHelper

@Module
class SearchModule(private val fragment: SearchFragment) {

    @Provides
    fun provideSearchViewModel(
        dispatcher: CoroutinesDispatcherProvider,
        analytics: Analytics,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper,
        userInfoService: UserInfoService
    ): SearchViewModel {
        // ViewModelProvider returns the model already stored for this fragment if there is one, so
        // the lambda runs only on the first request.
        return ViewModelProvider(
            fragment,
            SearchViewModelFactory {
                SearchViewModel(
                    dispatcher,
                    analytics,
                    appLaunchInfoHelper,
                    appVisibilityHelper,
                    fragment,
                    userInfoService
                )
            }).get(SearchViewModel::class.java)
    }

    /**
     * modelClass is ignored, so this factory must only be asked for SearchViewModel or a
     * supertype; any other class would fail at the point of use.
     */
    class SearchViewModelFactory(private val provider: () -> SearchViewModel) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            provider.invoke() as T
    }
}
