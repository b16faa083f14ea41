package app.annotations.types;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.j0_2;

/**
 * Annotation of the {@link AnnotationType#LINK} type.
 */
public class LinkAnnotation extends Annotation {
    /**
     * Creates a new LinkAnnotation.
     *
     * @param pageIndex The page to add the annotation to.
     */
    public LinkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public LinkAnnotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm) {
        super(internalAnnotation, fromAcroForm);
    }

    @Override
    public final void onBoundsChanged(@NonNull RectF oldBounds, @NonNull RectF newBounds) {
    }

    @Override
    @NonNull
    public AnnotationType getType() {
        return AnnotationType.LINK;
    }
}
