/*
 * Contract for a selector screen's view model. It exposes the selection, screen state, sizes,
 * extra elements and messages as Compose state or coroutine flows, so the UI recomposes on them or
 * collects them. Callers drive it through selectItem, reset and setListener, and query resolveSize
 * with a Context.
 */
package ptv.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.fenrabex.fr.features.ptv.ui.PTVSelectorItem;

import java.util.List;

import com.fenrabex.fr.features.ptv.service.AdditionalElement;
import com.fenrabex.fr.features.ptv.service.Filter;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;

import ptv.ui.ListItemUiModel.BroadcastUiModel;

import device.DeviceInfo.ContainerStyle;

import fragment.visibility.FetchStatus;

public interface PtvSelectorViewModel {
    MutableState<PTVSelectorItem> getSelectedItem();
    MutableState<PtvScreenState> getState();
    State<List<String>> getAvailableSizes();
    MutableState<Filter> getSelectedSize();
    /**
     * The publication id is a MutableStateFlow, so collectors always see its latest value.
     */
    MutableStateFlow<Long> getPublicationIdFlow();
    SharedFlow<String> getMessages();
    MutableState<List<AdditionalElement>> getAdditionalElements();

    TimeSlot getSelectedSlot();
    void selectItem(FetchStatus selector);

    void reset();

    ContainerStyle resolveSize(Context context);

    boolean isLoading();

    void setListener(BroadcastUiModel broadcastItem);
}
