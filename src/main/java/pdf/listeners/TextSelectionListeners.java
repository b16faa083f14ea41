package pdf.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.datastructures.TextSelection;

import modes.TextSelectionMode;

public interface TextSelectionListeners {
    /**
     * Listener that is notified when the selected text changes.
     */
    interface TextSelectionChangeListener {
        /**
         * Called before the selected text changes.
         *
         * @param previousSelection Selected text before the change.
         * @param nextSelection     Selection after the change, may be null.
         */
        boolean onBeforeTextSelectionChange(
                @Nullable TextSelection previousSelection, @Nullable TextSelection nextSelection);

        /**
         * Called when the selected text has changed.
         *
         * @param previousSelection Selected text before the change.
         * @param nextSelection     Selection after the change, may be null.
         */
        void onAfterTextSelectionChange(
                @Nullable TextSelection previousSelection, @Nullable TextSelection nextSelection);
    }

    /**
     * Listener that is notified when the {@link TextSelectionMode} is entered or exited.
     */
    interface TextSelectionModeListener {
        /**
         * Called when the user enters text selection mode.
         *
         * @param textSelectionMode The text selection mode that the user entered.
         */
        void onEnterTextSelectionMode(@NonNull TextSelectionMode textSelectionMode);

        /**
         * Called when the user exits text selection mode.
         *
         * @param textSelectionMode The text selection mode that the user exited.
         */
        void onExitTextSelectionMode(@NonNull TextSelectionMode textSelectionMode);
    }
}
