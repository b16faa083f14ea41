/*
 * Contract for a size selector's view model: the available sizes and the chosen Filter are
 * observable Compose state, while the publication id and the messages are coroutine flows.
 * setItemSelected takes a FetchStatus with a flag, and resolveSize maps a Context to a
 * ContainerStyle.
 */
package ptv.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import com.fenrabex.fr.features.ptv.service.AdditionalElement;
import com.fenrabex.fr.features.ptv.service.Filter;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;

import ptv.ui.ListItemUiModel.BroadcastUiModel;

import device.DeviceInfo.ContainerStyle;

import fragment.visibility.FetchStatus;

public interface SizeSelectorViewModel {
    MutableStateFlow<Long> getPublicationIdFlow();
    MutableState<UiState> getState();
    /**
     * Read-only State: the list of sizes can only be observed, unlike the mutable selected size.
     */
    State<List<String>> getAvailableSizes();
    MutableState<Filter> getSelectedSize();
    SharedFlow<String> getMessages();
    MutableState<List<AdditionalElement>> getAdditionalElements();

    void reset();
    ContainerStyle resolveSize(Context context);
    boolean isLoading();

    void setItemSelected(FetchStatus selector, boolean b);

    void setListener(BroadcastUiModel broadcastItem);
}
