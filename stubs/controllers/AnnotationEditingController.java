// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package controllers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.annotations.types.Annotation;
import pdf.listeners.AnnotationListenerRegistry;

/** The annotation editing mode: the annotation being edited, and the inspector bound to it. */
public interface AnnotationEditingController {
    @Nullable
    Annotation getCurrentlySelectedAnnotation();

    @NonNull
    AnnotationListenerRegistry getAnnotationManager();

    void unbindAnnotationInspectorController();
}
