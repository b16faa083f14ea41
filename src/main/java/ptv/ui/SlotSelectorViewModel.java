package ptv.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;

import ptv.PtvSelectorModels.BroadcastItem;
import ptv.PtvSelectorModels.PageItem;

import device.Sizes.ContainerStyle;

import fragment.visibility.FetchStatus;

public interface SlotSelectorViewModel {
    MutableStateFlow<Long> getPublicationIdFlow();
    MutableState getState();
    State<List<PageItem>> getAvailableSlots();
    MutableState getSelectedItem();
    SharedFlow<String> getMessages();
    MutableState getAdditionalElements();

    void setListener(BroadcastItem broadcastItem);

    void reset();
    ContainerStyle resolveSlot(Context context);
    boolean isEnabled();
    String getLabel();

    void setItemValue(FetchStatus selector, String b);

    MutableState<PageItem> getSelectedSlot();
    MutableState<Boolean> getShowDialog();
}
