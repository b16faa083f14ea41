// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.document.DocumentSource;

/** The sources of one document shown by the PDF activity (one, or several merged), and whether it is an image. */
public final class DocumentDescriptor {
    @NonNull public final List<DocumentSource> documentSources;
    public final boolean isImageDocument;

    public DocumentDescriptor(@NonNull List<DocumentSource> documentSources, boolean isImageDocument) {
        this.documentSources = new ArrayList<>(documentSources);
        this.isImageDocument = isImageDocument;
    }

    /** A descriptor of a PDF document made of [documentSources]. */
    @NonNull
    public static DocumentDescriptor c(@NonNull List<DocumentSource> documentSources) {
        return new DocumentDescriptor(documentSources, false);
    }
}
