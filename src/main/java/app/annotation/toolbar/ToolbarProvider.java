package app.annotation.toolbar;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/** Gives the layout of a toolbar ({@link ToolbarEntry} items) for the number of items that fit. */
public abstract class ToolbarProvider {
    @NonNull public final Context context;

    public ToolbarProvider(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public abstract ArrayList buildToolbar(int numToolbarItems, int maxItems);
}
