package app.document;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import pdf.action.Action;

public interface ActionListener {

    /**
     * Called when the user wants to execute an {@link Action}.
     *
     * @param action The {@link Action} which the user wants to execute.
     * @return {@code true} if the {@link Action} was handled.
     */
    @UiThread
    boolean onExecuteAction(@NonNull Action action);

}
