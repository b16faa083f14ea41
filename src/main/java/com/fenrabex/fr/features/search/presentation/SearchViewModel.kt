/*
 * Keeps a user profile LiveData in step with the user info service and starts searches on the view
 * model's scope. The profile is seeded once at construction, then replaced on each change the
 * service reports, until onCleared removes the observer.
 */
package com.fenrabex.fr.features.search.presentation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import fr.torralio.editorial.features.article.ArticleSearchEvent
import fr.torralio.foundation.visibility.AppVisibilityHelper

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

import analytics2.Analytics
import app.auth.UserInfoService
import device.CoroutinesDispatcherProvider
import launch.AppLaunchInfoHelper
import search.searchCoroutine
import app.user2.UserProfile
import fragment.visibility.SimpleVisibilityViewModel

@StabilityInferred(parameters = 0)
class SearchViewModel(
    dispatcher: CoroutinesDispatcherProvider,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment,
    private val userInfoService: UserInfoService,
) : SimpleVisibilityViewModel(analytics, appLaunchInfoHelper, appVisibilityHelper, fragment),
    DefaultLifecycleObserver {

    val coroutineContext: CoroutineContext = dispatcher.io + Job()
    val uiState: MutableLiveData<ArticleSearchEvent> =
        MutableLiveData(ArticleSearchEvent.OpenSearch)
    private val mutableSearchResults = MutableLiveData<UserProfile?>(null)
    var searchQuery: String? = null
    val searchResults: MutableLiveData<UserProfile?> = mutableSearchResults

    /**
     * Only the second argument is posted and the first is ignored; postValue allows calls from any
     * thread.
     */
    private val profileObserver: (UserProfile, UserProfile) -> Unit =
        { _, userProfile -> mutableSearchResults.postValue(userProfile) }

    init {
        searchResults.postValue(userInfoService.getUserProfile())
        userInfoService.addObserver(profileObserver)
    }

    override fun onCleared() {
        // Undoes the addObserver call made in init.
        userInfoService.removeObserver(profileObserver)
        super.onCleared()
    }

    fun search(query: String?, forceUpdate: Boolean) {
        // With "a" stored, search("a", false) returns and search("a", true) relaunches;
        // search(null, false) is skipped at first because searchQuery starts null.
        if (!forceUpdate && query == this.searchQuery) return
        this.searchQuery = query
        viewModelScope.launch { searchCoroutine(query) }
    }
}
