/*
 * search remembers the query and publishes the repository's result right away as an EmptyState.
 * The select and deselect use cases forward the request's channels to the repository on the
 * caller's thread.
 */
package com.guide.app.features.account.viewmodel.channels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.guide.app.features.account.data.ChannelsRepository
import com.guide.app.features.account.domain.usecase.channels.DeselectChannels
import com.guide.app.features.account.domain.usecase.channels.SelectChannels
import com.guide.app.features.account.domain.usecase.channels.UseCase
import com.guide.app.presentation.state.ChannelsState
import com.guide.app.presentation.state.EmptyState
import javax.inject.Inject

// Written from its callers (the old SearchChannelsFragment and the add-channels screen's search): the channels found
// for a query, which of them the user has, and their choice.
class SearchChannelsViewModel(private val repository: ChannelsRepository) : ViewModel() {
    /**
     * state is set through value, so search must run on the main thread.
     */
    val state = MutableLiveData<ChannelsState>()
    var query = ""
    val select = UseCase<SelectChannels, Unit> { repository.select(it.channels) }
    val deselect = UseCase<DeselectChannels, Unit> { repository.deselect(it.channels) }

    fun search(query: String) {
        this.query = query
        // The state's data is the pair of the found channels and their checks, not a list.
        state.value = EmptyState(repository.search(query))
    }
}

/**
 * Builds this view model for whatever class is asked for, with an unchecked cast.
 */
class SearchChannelsViewModelFactory @Inject constructor(private val repository: ChannelsRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchChannelsViewModel(repository) as T
}
