/*
 * Maps the number of toolbar slots to one of the shared EditingToolbarItems lists and returns it
 * without copying.
 */
package app.annotation.toolbar;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class EditingToolbarProvider extends ToolbarProvider {
    @Override
    @NonNull
    public final ArrayList buildToolbar(@IntRange(from = 4) int numToolbarItems, int maxItems) {
        final ArrayList items;

        if (numToolbarItems == 4) {
            items = EditingToolbarItems.layoutFour;
        } else if (numToolbarItems == 5) {
            items = EditingToolbarItems.layoutFive;
        } else if (numToolbarItems == 6) {
            items = EditingToolbarItems.layoutSix;
        } else if (numToolbarItems >= 7 && numToolbarItems < 9) {
            // Widths 7 and 8 both get layoutSeven.
            items = EditingToolbarItems.layoutSeven;
        } else {
            // Any width of 9 or more lands here, and so does any width below 4. maxItems plays no
            // part in the choice.
            items = EditingToolbarItems.layoutNine;
        }

        return items;
    }

    public EditingToolbarProvider(Context context) {
        super(context);
    }
}
