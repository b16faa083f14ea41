// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import android.net.Uri;

import com.pspdfkit.configuration.PdfConfiguration;

import java.util.ArrayList;
import java.util.List;

import listeners.DocumentListener;
import pagedrawable.PageAnnotationProvider;

/** The document fragment showing the pages of [documentUris]. */
public class PdfFragment extends u0_2 {
    public List<Uri> documentUris;
    public PdfConfiguration configuration;
    public int pageIndex;
    public final List<DocumentListener> documentListeners = new ArrayList<>();
    public final List<PageAnnotationProvider> drawableProviders = new ArrayList<>();

    public static PdfFragment newInstance(List<Uri> documentUris, PdfConfiguration configuration) {
        PdfFragment fragment = new PdfFragment();
        fragment.documentUris = documentUris;
        fragment.configuration = configuration;
        return fragment;
    }

    public PdfConfiguration getConfiguration() {
        return this.configuration;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void addDocumentListener(DocumentListener listener) {
        this.documentListeners.add(listener);
    }

    public void addDrawableProvider(PageAnnotationProvider provider) {
        this.drawableProviders.add(provider);
    }
}
