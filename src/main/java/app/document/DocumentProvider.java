package app.document;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DocumentProvider {

    @NonNull
    DocumentSource getImageDocumentSource();

    /**
     * Returns the currently opened document, or {@code null} if there is no document opened yet.
     */
    @Nullable
    PageRequest getDocument();
}
