package app.annotations.types;

import androidx.annotation.NonNull;

/** Listeners of the annotations of a document. */
public interface SettingsChangeListener {

    /** Told when an annotation is created, updated or removed. */
    interface AnnotationListener {
        void onAnnotationCreated(@NonNull Annotation annotation);

        void onAnnotationUpdated(@NonNull Annotation annotation);

        void onAnnotationRemoved(@NonNull Annotation annotation);
    }
}
