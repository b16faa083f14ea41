package ptv.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;

import ptv.ui.ListItemUiModel.BroadcastUiModel;

import device.DeviceInfo.ContainerStyle;

import fragment.visibility.FetchStatus;

public interface SizeSelectorViewModel {
    MutableStateFlow<Long> getPublicationIdFlow();
    MutableState getState();
    State<List<String>> getAvailableSizes();
    MutableState getSelectedSize();
    SharedFlow<String> getMessages();
    MutableState getAdditionalElements();

    void reset();
    ContainerStyle resolveSize(Context context);
    boolean isLoading();

    void setItemSelected(FetchStatus selector, boolean b);

    void setListener(BroadcastUiModel broadcastItem);
}
