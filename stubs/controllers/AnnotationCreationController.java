// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package controllers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import pdf.listeners.AnnotationListenerRegistry;
import tools.AnnotationToolChoice;

/** The annotation creation mode: the tool in use, and the inspector bound to it. */
public interface AnnotationCreationController {
    @Nullable
    AnnotationToolChoice getActiveAnnotationTool();

    @Nullable
    AnnotationToolVariant getActiveAnnotationToolVariant();

    @NonNull
    AnnotationListenerRegistry getAnnotationManager();

    void unbindAnnotationInspectorController();
}
