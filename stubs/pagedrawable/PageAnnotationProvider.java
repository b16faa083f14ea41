// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package pagedrawable;

import java.util.List;
import java.util.Set;

import app.document.PageRequest;

/** Gives the drawables laid over each page of a document. */
public abstract class PageAnnotationProvider {

    /** The drawables of the page at [pageIndex] (null when it has none). */
    public abstract List getAnnotationsForPage(PageRequest document, int pageIndex);

    /** The pages that have drawables. */
    public abstract Set<Integer> getPageNumbers();
}
