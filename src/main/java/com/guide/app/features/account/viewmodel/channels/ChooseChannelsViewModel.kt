/*
 * Holds a channel screen's LiveData state and the current selection. The two loaders wrap
 * repository lookups in use cases that run synchronously on the caller's thread. Selecting and
 * deselecting go straight to the repository.
 */
package com.guide.app.features.account.viewmodel.channels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine
import com.guide.app.features.account.data.ChannelsRepository
import com.guide.app.features.account.domain.usecase.channels.LoadBouquetChannels
import com.guide.app.features.account.domain.usecase.channels.LoadCategoryChannels
import com.guide.app.features.account.domain.usecase.channels.UseCase
import com.guide.app.presentation.state.ChannelsState
import javax.inject.Inject

// Written from its caller (the old ChooseChannelsFragment): a bouquet's or category's channels, which of them the user
// has, and the choice of channels.
class ChooseChannelsViewModel(private val repository: ChannelsRepository) : ViewModel() {
    val state = MutableLiveData<ChannelsState?>()
    /**
     * Channels and their checks as lists aligned by index. The value is null until the caller
     * stores one.
     */
    var selection: Pair<List<Chaine>, List<Boolean>>? = null
    /**
     * The request's id is the bouquet's index in the content's package list, so an index out of
     * range gives two empty lists.
     */
    val loadBouquet = UseCase<LoadBouquetChannels, Pair<List<Chaine>, List<Boolean>>> { repository.bouquetChannels(it.id) }
    val loadCategory = UseCase<LoadCategoryChannels, Pair<List<Chaine>, List<Boolean>>> { repository.categoryChannels(it.id) }

    fun selectChannels(channels: List<Chaine>) = repository.select(channels)

    fun deselectChannels(channels: List<Chaine>) = repository.deselect(channels)
}

/**
 * Builds this view model for whatever class is asked for, with an unchecked cast.
 */
class ChooseChannelsViewModelFactory @Inject constructor(private val repository: ChannelsRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ChooseChannelsViewModel(repository) as T
}
