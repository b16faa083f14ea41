/*
 * Picks one of the DefaultToolbarItems layouts for the sidebar toolbar by slot count and returns
 * the shared list itself.
 */
package app.annotation.toolbar;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class SidebarToolbarProvider extends ToolbarProvider {
    @Override
    @NonNull
    public final ArrayList buildToolbar(@IntRange(from = 4) int numToolbarItems,
                                 int maxItems) {
        if (numToolbarItems < 4) {
            // Widths under 4 get a fresh empty list instead. A negative width makes the ArrayList
            // constructor throw IllegalArgumentException.
            return new ArrayList(numToolbarItems);
        }

        final ArrayList items;
        if (numToolbarItems == 4) {
            items = DefaultToolbarItems.layoutFour;
        } else if (numToolbarItems == 5) {
            items = DefaultToolbarItems.layoutFive;
        } else if (numToolbarItems >= 6 && numToolbarItems < maxItems) {
            // With maxItems 8, widths 6 and 7 get layoutSix and 8 or more get layoutDefault. If
            // maxItems is 6 or less, layoutSix is never chosen.
            items = DefaultToolbarItems.layoutSix;
        } else {
            items = DefaultToolbarItems.layoutDefault;
        }

        return items;
    }

    public SidebarToolbarProvider(Context context) {
        super(context);
    }
}
