// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project. It renders nothing: it
// opens the PDF files it is given (their page count and page sizes read from the files), shows a blank page (a view
// named "page N/M" for accessibility), and tells its document listeners what PSPDFKit tells them: the document loaded,
// the page changed (setPageIndex), a tap on the page (at the page's centre).
package com.pspdfkit.ui;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.e8_2;
import com.pspdfkit.utils.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.document.PageRequest;
import listeners.DocumentListener;
import pagedrawable.PageAnnotationProvider;

/** The document fragment showing the pages of [documentUris]. */
public class PdfFragment extends u0_2 {
    public List<Uri> documentUris;
    public PdfConfiguration configuration;
    public int pageIndex;
    public final List<DocumentListener> documentListeners = new ArrayList<>();
    public final List<PageAnnotationProvider> drawableProviders = new ArrayList<>();
    /** The loaded document (null until the view is made, or when a file can't be read). */
    public PageRequest document;
    private final List<Size> pageSizes = new ArrayList<>();
    private View pageView;

    public static PdfFragment newInstance(List<Uri> documentUris, PdfConfiguration configuration) {
        PdfFragment fragment = new PdfFragment();
        fragment.documentUris = documentUris;
        fragment.configuration = configuration;
        return fragment;
    }

    public PdfConfiguration getConfiguration() {
        return this.configuration;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageSizes.size();
    }

    /** Shows the page; once the document is loaded, a change is told to the listeners (onPageChanged). */
    public void setPageIndex(int pageIndex) {
        if (document == null) {
            this.pageIndex = pageIndex;
            return;
        }
        if (pageIndex == this.pageIndex || pageIndex < 0 || pageIndex >= pageSizes.size()) {
            return;
        }
        this.pageIndex = pageIndex;
        showPage();
        for (DocumentListener listener : new ArrayList<>(documentListeners)) {
            listener.onPageChanged(document, pageIndex);
        }
    }

    public void addDocumentListener(DocumentListener listener) {
        this.documentListeners.add(listener);
    }

    public void addDrawableProvider(PageAnnotationProvider provider) {
        this.drawableProviders.add(provider);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = new View(inflater.getContext());
        pageView.setBackgroundColor(0xFFFFFFFF);
        // a horizontal swipe over a quarter of the page turns it, as the document view's scrolling does
        float[] down = new float[1];
        pageView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                down[0] = event.getX();
            } else if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP && Math.abs(event.getX() - down[0]) > v.getWidth() / 4f) {
                setPageIndex(pageIndex + (event.getX() < down[0] ? 1 : -1));
                return true;
            }
            return false;
        });
        pageView.setOnClickListener(v -> {
            for (DocumentListener listener : new ArrayList<>(documentListeners)) {
                if (document != null && !listener.onDocumentClick()) {
                    Size size = pageSizes.get(pageIndex);
                    listener.onPageClick(document, pageIndex, null, new PointF(size.width / 2, size.height / 2), null);
                }
            }
        });
        return pageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (document != null) {
            return;
        }
        try {
            e8_2.Document opened = (e8_2.Document) e8_2.open(documentUris);
            pageSizes.addAll(opened.pageSizes);
            document = opened;
        } catch (IOException | RuntimeException e) {
            for (DocumentListener listener : new ArrayList<>(documentListeners)) {
                listener.onDocumentLoadFailed(e);
            }
            return;
        }
        pageIndex = Math.max(0, Math.min(pageIndex, pageSizes.size() - 1));
        showPage();
        for (DocumentListener listener : new ArrayList<>(documentListeners)) {
            listener.onDocumentLoaded(document);
        }
    }

    private void showPage() {
        if (pageView != null) {
            pageView.setContentDescription("page " + (pageIndex + 1) + "/" + pageSizes.size());
        }
    }
}
