// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import java.util.concurrent.atomic.AtomicBoolean;

/** The grid of page thumbnails, with its document editor (a: whether the editor is on). */
public class PdfThumbnailGrid {

    public final AtomicBoolean a = new AtomicBoolean();
    public boolean h;
    public Object documentEditorSavingToolbarHandler;
    public SaveDialog t;

    /** Turns the document editor on; the stand-in shows nothing. */
    public void c() {
    }

    /** Makes the editor's save dialog. */
    public SaveDialog b() {
        return new SaveDialog();
    }

    /** The document editor's save dialog. */
    public static class SaveDialog {

        /** Shows it for a toolbar handler; the stand-in shows nothing. */
        public void a(Object toolbarHandler) {
        }
    }
}
