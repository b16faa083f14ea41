/*
 * Publishes the signed-in user profile and whether any filter is active as LiveData. The selection
 * starts from the service's current user and then follows an observer, which is registered at
 * construction and removed in onCleared. The active-filter flag is recomputed inside
 * viewModelScope each time the filter service's LiveData emits.
 */
package app.ptv.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.auth.UserInfoService
import app.user2.UserProfile
import analytics2.Analytics
import com.fenrabex.fr.features.ptv.service.FilterService
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.SimpleVisibilityViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import launch.AppLaunchInfoHelper
import javax.inject.Inject

class FilterViewModel @Inject constructor(
    private val userInfoService: UserInfoService,
    private val filterService: FilterService,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment
) : SimpleVisibilityViewModel(analytics, appLaunchInfoHelper, appVisibilityHelper, fragment) {

    private val mutableSelection: MutableLiveData<UserProfile?> = MutableLiveData(null)
    val selection: MutableLiveData<UserProfile?> = mutableSelection

    private val mutableHasActiveFilters: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasActiveFilters: MutableLiveData<Boolean> = mutableHasActiveFilters

    /**
     * Ignores the first profile and publishes the second; it is held in a field so that the same
     * instance can be removed later.
     */
    private val selectionObserver: (UserProfile, UserProfile) -> Unit =
        { _, selection -> mutableSelection.postValue(selection) }

    init {
        // postValue delivers on the main thread later, so selection reads null until then.
        mutableSelection.postValue(userInfoService.currentUser())
        userInfoService.addObserver(selectionObserver)

        viewModelScope.launch {
            filterService.filter.asFlow().collectLatest {
                // The emitted filter is ignored, and the service's own flag is read at each
                // emission.
                mutableHasActiveFilters.postValue(filterService.hasActiveFilters)
            }
        }
    }

    override fun onCleared() {
        // Unregistering stops the service from calling back into this cleared view model.
        userInfoService.removeObserver(selectionObserver)
        super.onCleared()
    }

}
