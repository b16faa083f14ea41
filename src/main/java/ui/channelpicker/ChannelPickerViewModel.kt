/*
 * Holds the Compose state for a channel picker: package and category lists, the user's channels,
 * search results, the channel list of one category or package, and a max-selection flag. The init
 * block registers two observers, which keep the lists in sync with their services, and onCleared
 * removes them. setFilterScreen records the current screen and rebuilds the list that screen
 * needs. In every list, a channel is checked when its id matches one of the user's channels.
 */
package ui.channelpicker

import addchannel.ui.FilterState
import analytics2.Analytics
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.TVProgramEmbeddedContentService
import com.fenrabex.fr.features.ptv.service.UserChannelsService
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.SimpleVisibilityViewModel
import guide.filter.ChannelUiModel
import guide.filter.FilterMaxChannelState
import guide.filter.FilterScreen
import kotlinx.coroutines.delay
import launch.AppLaunchInfoHelper
import javax.inject.Inject

class ChannelPickerViewModel @Inject constructor(
    val userChannelsService: UserChannelsService,
    private val tvProgramEmbeddedContentService: TVProgramEmbeddedContentService,
    private val confManager: ConfManager<Conf>,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment,
) : SimpleVisibilityViewModel(
    analytics,
    appLaunchInfoHelper,
    appVisibilityHelper,
    fragment
) {

    /**
     * Starts with an empty query and no results; searchChannels changes the fields of this value
     * in place rather than assigning a new one.
     */
    @JvmField
    val searchState: MutableState<FilterState> = mutableStateOf(FilterState(TextFieldValue(""), emptyList()))
    /**
     * Assigning this directly skips the list rebuilds that setFilterScreen performs.
     */
    @JvmField
    internal var filterScreen: FilterScreen = FilterScreen.RootScreen.instance
    /**
     * Reads the service once at construction, with the PACKAGE segment preselected; each list
     * falls back to empty when get() returns null.
     */
    val addChannelState = mutableStateOf(
        AddChannelViewState(
            ChannelGroupType.PACKAGE,
            tvProgramEmbeddedContentService.get()?.packages ?: emptyList(),
            tvProgramEmbeddedContentService.get()?.categories ?: emptyList()
        )
    )
    /**
     * Every item is built with checked set to true, because each entry is already one of the
     * user's channels.
     */
    val userChannelItems = mutableStateOf<List<ChannelUiModel>>(emptyList())
    val isLoading = mutableStateOf(false)
    val chooseChannelState = mutableStateOf(ChooseChannelViewState(false, emptyList()))
    /**
     * Only updateMaxChannelsReached writes this, and it only ever sets the reached flag to true.
     */
    val maxChannelsState: MutableState<FilterMaxChannelState> = mutableStateOf(FilterMaxChannelState(false, null, null))

    /**
     * Ignores its Boolean argument and uses copy, so the selected segment survives; if get()
     * returns null, the previous lists stay.
     */
    private val contentObserver = { _: Boolean ->
        tvProgramEmbeddedContentService.get()?.let {
            addChannelState.value = addChannelState.value.copy(
                packages = it.packages,
                categories = it.categories
            )
        }
        Unit
    }

    /**
     * While the ChannelsScreen is shown, changes are not applied; that list is rebuilt only when
     * setFilterScreen enters the screen again.
     */
    private val userChannelsObserver: (Boolean) -> Unit = {
        if (filterScreen !is FilterScreen.ChannelsScreen) {
            refreshUserChannels()
        }
    }

    /**
     * The observers are kept in fields so that onCleared can remove the same instances; the
     * initial refresh fills the list before any notification arrives.
     */
    init {
        tvProgramEmbeddedContentService.addDataSourceDidChangeObserver(contentObserver)
        userChannelsService.addDataSourceDidChangeObserver(userChannelsObserver)
        refreshUserChannels()
    }

    fun refreshUserChannels() {
        val items = userChannelsService.userChannels().map { ChannelUiModel(it, true) }
        userChannelItems.value = items
    }

    fun getChannels() = userChannelItems.value

    fun getSearchState() = searchState.value

    /**
     * With a maximum of 100, 100 checked channels return true and set the flag; 99 return false
     * and leave the state untouched.
     */
    fun updateMaxChannelsReached(channels: List<ChannelUiModel>): Boolean {
        val reached = channels.count { it.checked } >= getMaxSelectedChannels()
        if (reached) {
            maxChannelsState.value = FilterMaxChannelState(true, null, null)
        }
        return reached
    }

    /**
     * Falls back to 100 when the configuration has no tvProgram section or no value.
     */
    fun getMaxSelectedChannels() = confManager.getCurrentConf().tvProgram?.maxSelectedChannels ?: 100

    override fun onCleared() {
        super.onCleared()
        tvProgramEmbeddedContentService.removeDataSourceDidChangeObserver(contentObserver)
        userChannelsService.removeDataSourceDidChangeObserver(userChannelsObserver)
    }

    /**
     * The user's channel ids are fetched fresh after the search, so the checked flags reflect the
     * channels at that moment.
     */
    suspend fun searchChannels(query: String) {
        getSearchState().active = true
        delay(100)
        val foundChannels = tvProgramEmbeddedContentService.searchChannels(query)
        val userChannelIds = userChannelsService.userChannels().map { it.id }
        val results = foundChannels.map { channel ->
            ChannelUiModel(channel, userChannelIds.contains(channel.id))
        }
        getSearchState().searchResults = results
        getSearchState().active = false
    }

    internal fun setFilterScreen(filterScreen: FilterScreen) {
        this.filterScreen = filterScreen
        if (this.filterScreen is FilterScreen.ChannelsScreen) {
            refreshUserChannels()
        }
        (this.filterScreen as? FilterScreen.CategoryScreen)?.category?.let { category ->
            val channelsFromCategory = tvProgramEmbeddedContentService.getChannelsFromCategory(category.id)
            val userChannelIds = userChannelsService.userChannels().map { it.id }
            val categoryChannels = channelsFromCategory.map { channel ->
                ChannelUiModel(channel, userChannelIds.contains(channel.id))
            }
            // selectAllChecked is true only when every channel is already a user channel, and it
            // is also true for an empty category.
            chooseChannelState.value = ChooseChannelViewState(selectAllChecked = categoryChannels.all { it.checked }, categoryChannels)
        }
        (this.filterScreen as? FilterScreen.BouquetScreen)?.bouquet?.let { bouquet ->
            val channelsFromPackage = tvProgramEmbeddedContentService.getChannelsFromPackage(bouquet.id)
            val userChannelIds = userChannelsService.userChannels().map { it.id }
            val bouquetChannels = channelsFromPackage.map { channel ->
                ChannelUiModel(channel, userChannelIds.contains(channel.id))
            }
            // Same rule as for categories: an empty package yields selectAllChecked true.
            chooseChannelState.value = ChooseChannelViewState(selectAllChecked = bouquetChannels.all { it.checked }, bouquetChannels)
        }
    }
}
