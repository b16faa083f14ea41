/*
 * Forwards editing-mode events to one AnnotationEditingInspector, whatever controller each event
 * carries. Entering does nothing, a mode change calls refreshInspector, and exiting calls e().
 */
package app.inspector.controllers;

import androidx.annotation.NonNull;

import controllers.AnnotationEditingController;
import pdf.listeners.AnnotationListenerRegistry;

public final class EditingModeListener implements AnnotationListenerRegistry.AnnotationEditingModeListener {
  /**
   * Set once at construction, so each listener instance serves exactly one inspector.
   */
  public final AnnotationEditingInspector inspectorController;

  public EditingModeListener(AnnotationEditingInspector inspectorController) {
    this.inspectorController = inspectorController;
  }

  @Override
  public final void onEnterAnnotationEditingMode(@NonNull AnnotationEditingController controller) {
  }

  @Override
  public final void onChangeAnnotationEditingMode(@NonNull AnnotationEditingController controller) {
    this.inspectorController.refreshInspector();
  }

  @Override
  public final void onExitAnnotationEditingMode(@NonNull AnnotationEditingController controller) {
    this.inspectorController.e();
  }


}
