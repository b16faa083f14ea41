package pdf.listeners;

import androidx.annotation.NonNull;

import app.annotations.types.Annotation;
import modes.AnnotationSelectionContext;

/**
 * Selection listener that allows every annotation selection and does nothing once an annotation is selected.
 */
public class DefaultAnnotationSelectionListener implements AnnotationListenerRegistry.AnnotationSelectionListener {

    @Override
    public boolean onPrepareAnnotationSelection(
            @NonNull final AnnotationSelectionContext annotationSelectionContext,
            @NonNull final Annotation selectedAnnotation, boolean longPress) {
        return true;
    }

    @Override
    public void onAnnotationSelected(@NonNull final Annotation annotation, boolean longPress) {
    }
}
