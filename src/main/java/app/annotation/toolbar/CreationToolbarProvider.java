/*
 * Picks one of the prebuilt CreationToolbarItems layouts from the number of toolbar slots and
 * returns that shared static list itself, not a copy.
 */
package app.annotation.toolbar;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class CreationToolbarProvider extends ToolbarProvider {
    @Override
    @NonNull
    public final ArrayList buildToolbar(@IntRange(from = 4) int numToolbarItems, int maxItems) {
        final ArrayList items;
        if (numToolbarItems == 4) {
            items = CreationToolbarItems.layoutFour;
        } else if (numToolbarItems == 5) {
            items = CreationToolbarItems.layoutFive;
        } else if (numToolbarItems >= 6 && numToolbarItems < 8) {
            items = CreationToolbarItems.layoutSix;
        } else if (numToolbarItems >= 8 && numToolbarItems < 10) {
            items = CreationToolbarItems.layoutEight;
        } else if (numToolbarItems >= 10 && numToolbarItems < maxItems) {
            // maxItems is an exclusive bound. With maxItems 20, a width of 12 gets layoutTen and a
            // width of 20 gets layoutTwenty. If maxItems is 10 or less, every width from 10 up
            // gets layoutTwenty.
            items = CreationToolbarItems.layoutTen;
        } else {
            // Widths below 4 also land here, because @IntRange is only a lint check.
            items = CreationToolbarItems.layoutTwenty;
        }
        return items;
    }

    public CreationToolbarProvider(Context context) {
        super(context);
    }
}
