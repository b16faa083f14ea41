/*
 * Contract for a slot selector's view model that offers channel slots. The available slots are
 * read-only Compose state, while the selected slot, the selected Filter and the dialog visibility
 * are mutable state. The publication id and the messages come as coroutine flows, and resolveSlot
 * maps a Context to a ContainerStyle.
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
import ptv.ui.ListItemUiModel.ChannelUiModel;

import device.DeviceInfo.ContainerStyle;

import fragment.visibility.FetchStatus;

public interface SlotSelectorViewModel {
    MutableStateFlow<Long> getPublicationIdFlow();
    MutableState<PtvScreenState> getState();
    State<List<ChannelUiModel>> getAvailableSlots();
    MutableState<Filter> getSelectedItem();
    SharedFlow<String> getMessages();
    MutableState<List<AdditionalElement>> getAdditionalElements();

    void setListener(BroadcastUiModel broadcastItem);

    void reset();
    ContainerStyle resolveSlot(Context context);
    boolean isEnabled();
    String getLabel();

    void setItemValue(FetchStatus selector, String b);

    MutableState<ChannelUiModel> getSelectedSlot();
    /**
     * Mutable Boolean state, so the UI can both observe and toggle the dialog.
     */
    MutableState<Boolean> getShowDialog();
}
