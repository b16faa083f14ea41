// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package app.document;

import com.pspdfkit.utils.Size;

/** A loaded document. */
public interface PageRequest {

    /** The size of the page at [pageIndex], in PDF points. */
    Size getPageSize(int pageIndex);
}
