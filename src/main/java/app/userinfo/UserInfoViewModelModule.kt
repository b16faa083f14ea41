/*
 * Dagger module that supplies a UserInfoViewModel scoped to the given fragment. A
 * ViewModelProvider returns the stored instance or asks the private factory to build one from the
 * injected UserInfoService.
 */
package app.userinfo

import androidx.fragment.app.Fragment
import app.auth.UserInfoService
import app.userinfo2.UserInfoViewModel
import dagger.Module
import dagger.Provides

@Module
class UserInfoViewModelModule(private val fragment: Fragment) {

    @Provides
    fun provideViewModel(
        userInfoService: UserInfoService,
    ): UserInfoViewModel {
        return androidx.lifecycle.ViewModelProvider(
            fragment,
            ViewModelFactory { UserInfoViewModel(userInfoService) },
        )[UserInfoViewModel::class.java]
    }

    private class ViewModelFactory(
        private val creator: () -> UserInfoViewModel,
    ) : androidx.lifecycle.ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
            // The factory ignores modelClass and always returns a UserInfoViewModel, so it fits
            // only requests for that class.
            return creator.invoke() as T
        }
    }
}
