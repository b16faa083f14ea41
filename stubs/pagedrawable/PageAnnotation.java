// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package pagedrawable;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/** A drawable laid over a page, placed through the page-to-view transformation. */
public abstract class PageAnnotation extends Drawable {

    /** The page-to-view transformation of the page the drawable is on. */
    public final Matrix transformation = new Matrix();

    /** Takes the page's new page-to-view transformation (after a zoom or a scroll). */
    public void updateTransformation(Matrix matrix) {
        this.transformation.set(matrix);
    }
}
