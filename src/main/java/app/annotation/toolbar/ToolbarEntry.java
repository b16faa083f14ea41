package app.annotation.toolbar;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** An item of an annotation toolbar layout: a single item, or a group holding the ids of its sub-items. */
public final class ToolbarEntry {
    @IdRes public final int id;
    @Nullable public final int[] subItemIds;

    public ToolbarEntry(@IdRes int id, @Nullable int[] subItemIds) {
        this.id = id;
        this.subItemIds = subItemIds;
    }
}
