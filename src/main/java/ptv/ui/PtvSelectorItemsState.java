/*
 * Contract for a selectable list: a loading flag, an observable Compose list of items and
 * selection of one item.
 */
package ptv.ui;

import androidx.compose.runtime.MutableState;

import com.fenrabex.fr.features.ptv.ui.PTVSelectorItem;

import java.util.List;

public interface PtvSelectorItemsState {
    boolean isLoading();
    MutableState<List<PTVSelectorItem>> getItems();
    void select(PTVSelectorItem item);
}
