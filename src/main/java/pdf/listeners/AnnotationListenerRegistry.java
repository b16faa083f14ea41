package pdf.listeners;

import androidx.annotation.NonNull;

import app.annotations.types.Annotation;
import app.annotations.types.SettingsChangeListener;
import controllers.AnnotationCreationController;
import controllers.AnnotationEditingController;
import modes.AnnotationSelectionContext;

/**
 * Interface for a class that can register listeners for annotation events.
 */
public interface AnnotationListenerRegistry {

    /** Adds a listener for annotation updates. */
    void addOnAnnotationUpdatedListener(@NonNull SettingsChangeListener.AnnotationListener onAnnotationUpdatedListener);

    /** Removes a listener for annotation updates. */
    void removeOnAnnotationUpdatedListener(@NonNull SettingsChangeListener.AnnotationListener onAnnotationUpdatedListener);

    /** Adds a listener for changes of the annotation creation mode settings. */
    void addOnAnnotationCreationModeSettingsChangeListener(
            @NonNull AnnotationSettingsChangeListener annotationSettingsChangeListener);

    /** Removes a listener for changes of the annotation creation mode settings. */
    void removeOnAnnotationCreationModeSettingsChangeListener(
            @NonNull AnnotationSettingsChangeListener annotationSettingsChangeListener);

    /** Adds a listener for when we change annotation creation mode. */
    void addOnAnnotationCreationModeChangeListener(
            @NonNull AnnotationCreationModeListener annotationCreationModeListener);

    /** Removes a listener for when we change annotation creation mode. */
    void removeOnAnnotationCreationModeChangeListener(
            @NonNull AnnotationCreationModeListener annotationCreationModeListener);

    /** Adds a listener for selected annotations. */
    void addOnAnnotationSelectedListener(
            @NonNull AnnotationSelectionListener annotationSelectedListener);

    /** Removes a listener for selected annotations. */
    void removeOnAnnotationSelectedListener(
            @NonNull AnnotationSelectionListener annotationSelectedListener);

    /** Adds a listener for deselected annotations. */
    void addOnAnnotationDeselectedListener(
            @NonNull AnnotationDeselectedListener annotationDeselectedListener);

    /** Removes a listener for deselected annotations. */
    void removeOnAnnotationDeselectedListener(
            @NonNull AnnotationDeselectedListener annotationDeselectedListener);

    /** Adds a listener for when the annotation editing mode changes. */
    void addOnAnnotationEditingModeChangeListener(
            @NonNull AnnotationEditingModeListener annotationEditingModeListener);

    /** Removes a listener for when the annotation editing mode changes. */
    void removeOnAnnotationEditingModeChangeListener(
            @NonNull AnnotationEditingModeListener annotationEditingModeListener);

    /** Listener that is notified when the annotation creation mode is entered, changed or exited. */
    interface AnnotationCreationModeListener {
        /** Called when the annotation creation mode changes. */
        void onChangeAnnotationCreationMode(@NonNull AnnotationCreationController annotationCreationMode);

        /** Called when we enter annotation creation mode. */
        void onEnterAnnotationCreationMode(@NonNull AnnotationCreationController annotationCreationMode);

        /** Called when we exit annotation creation mode. */
        void onExitAnnotationCreationMode(@NonNull AnnotationCreationController annotationCreationMode);
    }

    /** Listener called when the settings of the annotation creation mode change. */
    interface AnnotationSettingsChangeListener {
        /** Called when the settings of the annotation creation mode change. */
        void onAnnotationCreationModeSettingsChange(@NonNull AnnotationCreationController annotationCreationMode);
    }

    interface AnnotationDeselectedListener {
        /**
         * Called when an annotation gets deselected.
         */
        void onAnnotationDeselected(@NonNull final Annotation annotation, boolean longPress);
    }

    interface AnnotationSelectionListener {
        /**
         * Called before an annotation gets selected.
         *
         * @param annotationSelectionContext The current context.
         * @param selectedAnnotation         The annotation that is about to be selected.
         * @return True if the selection should be allowed to happen. False otherwise.
         */
        boolean onPrepareAnnotationSelection(
                @NonNull final AnnotationSelectionContext annotationSelectionContext,
                @NonNull final Annotation selectedAnnotation,
                boolean longPress);

        /**
         * Called when an annotation gets selected.
         *
         * @param annotation the newly selected annotation.
         */
        void onAnnotationSelected(@NonNull final Annotation annotation, boolean longPress);
    }

    interface AnnotationEditingModeListener {
        /** Called when the user enters an annotation editing mode. */
        void onEnterAnnotationEditingMode(@NonNull AnnotationEditingController annotationEditingMode);

        /** Called when the annotation editing mode changes. */
        void onChangeAnnotationEditingMode(@NonNull AnnotationEditingController annotationEditingMode);

        /** Called when the user exits an annotation editing mode. */
        void onExitAnnotationEditingMode(@NonNull AnnotationEditingController annotationEditingMode);
    }
}
