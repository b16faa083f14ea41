package pdf.listeners;

import androidx.annotation.NonNull;

import modes.DocumentEditingMode;

/**
 * Interface for a class that can register listeners for document events.
 */
public interface DocumentEditingListenerRegistry {

    /** Adds a listener for document editing mode. */
    void addOnDocumentEditingModeChangeListener(@NonNull DocumentEditingModeListener documentEditingModeListener);

    /** Adds a listener for document page selection change. */
    void addOnDocumentEditingPageSelectionChangeListener(@NonNull DocumentPageSelectionListener pageSelectionListener);

    /** Removes a listener for document page selection change. */
    void removeOnDocumentEditingPageSelectionChangeListener(@NonNull DocumentPageSelectionListener pageSelectionListener);

    interface DocumentEditingModeListener {
        /**
         * Called when the user enters a document editing mode.
         *
         * @param documentEditingMode The document editing mode that the user entered.
         */
        void onEnterDocumentEditingMode(@NonNull DocumentEditingMode documentEditingMode);

        /**
         * Called when the user exits a document editing mode.
         *
         * @param documentEditingMode The document editing mode that the user exits.
         */
        void onExitDocumentEditingMode(@NonNull DocumentEditingMode documentEditingMode);
    }

    interface DocumentPageSelectionListener {
        /**
         * Called when the set of selected pages changes.
         */
        void onDocumentEditingPageSelectionChanged(@NonNull DocumentEditingMode documentEditingMode);
    }
}
