// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.annotations.types.Annotation;
import app.document.DocumentSaveOptions;
import app.document.PageRequest;

/** Told of a document fragment's document and page events. */
public interface DocumentListener {

    void onDocumentLoaded(PageRequest document);

    void onDocumentLoadFailed(Throwable exception);

    boolean onDocumentSave(PageRequest document, DocumentSaveOptions saveOptions);

    void onDocumentSaved(PageRequest document);

    void onDocumentSaveFailed(PageRequest document, Throwable exception);

    void onDocumentSaveCancelled(PageRequest document);

    boolean onPageClick(PageRequest document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation);

    boolean onDocumentClick();

    void onPageChanged(PageRequest document, int pageIndex);

    void onDocumentZoomed(PageRequest document, int pageIndex, float scale);

    void onPageUpdated(PageRequest document, int pageIndex);
}
