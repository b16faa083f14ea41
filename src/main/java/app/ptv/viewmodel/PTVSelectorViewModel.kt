/*
 * Holds the selectable items of the program selector as Compose state and reports each selection
 * through LiveData. select marks exactly one item as selected by rebuilding the list, and then
 * posts the item with its index. The visibility behaviour comes from SimpleVisibilityViewModel.
 */
package app.ptv.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import analytics2.Analytics
import launch.AppLaunchInfoHelper
import settings.UserSettingsService
import com.fenrabex.fr.features.ptv.ui.PTVSelectorItem
import device.DeviceInfo
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.SimpleVisibilityViewModel
import javax.inject.Inject
import keyvalue.KeyValue
import ptv.ui.PtvSelectorItemsState

class PTVSelectorViewModel @Inject constructor(
    initialItems: List<PTVSelectorItem>,
    deviceInfo: DeviceInfo,
    private val userSettingsService: UserSettingsService,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment
) : SimpleVisibilityViewModel(analytics, appLaunchInfoHelper, appVisibilityHelper, fragment),
    PtvSelectorItemsState {

    /**
     * Replacing the list, rather than changing it in place, is what triggers recomposition of
     * readers.
     */
    private val items = mutableStateOf(initialItems)

    val selectionLiveData = MutableLiveData<Pair<PTVSelectorItem, Int>?>()

    /**
     * Returns true only when the night mode setting equals "dark".
     */
    override fun isLoading(): Boolean = userSettingsService.nightModeToClassName == "dark"

    override fun getItems(): MutableState<List<PTVSelectorItem>> {
        return items
    }

    override fun select(item: PTVSelectorItem) {
        // indexOf compares with equals, so the item must match an entry, including its isSelected
        // value, to be found.
        val index = getItems().value.indexOf(item)
        if (index != -1) {
            // Update selected states
            val state = getItems()
            // For example, selecting B from [A(selected), B, C] gives [A, B(selected), C] and
            // posts (B, 1).
            state.value = getItems().value.map { it.copy(isSelected = false) }
                .toMutableList()
                .apply {
                    this[index] = item.copy(isSelected = true)
                }
        }
        // This runs even when the item was not found, in which case it posts the pair with index
        // -1 and leaves the list unchanged.
        postSelection(item, index)
    }

    fun postSelection(item: PTVSelectorItem, index: Int) {
        // postValue can be called from any thread; observers receive only the latest value if
        // several posts arrive before delivery.
        selectionLiveData.postValue(Pair(item, index))
    }

    override fun onPagesVisible(pagesData: KeyValue?) {
    }
}
