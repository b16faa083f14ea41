/*
 * Handles a tap in a dialog's list by dismissing the dialog, then handing the tapped adapter entry
 * to the reader fragment with the page id fixed at construction.
 */
package ui.reader;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import model.ContentItem;

/**
 * Opens the content item picked from a dialog list.
 */
public final class PageMenuClickListener implements AdapterView.OnItemClickListener {

    public final HybridReaderFragment readerFragment;
    public final AlertDialog dialog;
    /**
     * Passed unchanged to openContentItem with every item picked.
     */
    public final int pageId;

    public PageMenuClickListener(HybridReaderFragment readerFragment, AlertDialog dialog, int pageId) {
        this.readerFragment = readerFragment;
        this.dialog = dialog;
        this.pageId = pageId;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Objects.toString(parent.getAdapter().getItem(position));

        dialog.dismiss();

        // The adapter must hold only ContentItem entries, or this cast throws ClassCastException.
        ContentItem contentItem = (ContentItem) parent.getAdapter().getItem(position);
        readerFragment.openContentItem(contentItem, pageId);
    }
}
