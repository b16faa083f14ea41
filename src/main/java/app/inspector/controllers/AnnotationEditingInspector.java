/*
 * Shows inspector items for the annotation currently selected in a bound
 * AnnotationEditingController. refreshInspector calls b.e() and then asks the ul_2 provider for
 * items for that annotation. It passes them to b.f with a title from th_2.a of the annotation's
 * type, or calls e() when an input is missing or the list is empty.
 */
package app.inspector.controllers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pspdfkit.internal.th_2;
import com.pspdfkit.internal.ul_2;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout;
import com.pspdfkit.ui.inspector.i_2;

import java.util.List;

import controllers.AnnotationEditingController;

/**
 * Inspector Controller that is to be used with Annotation editing
 *
 */
public final class AnnotationEditingInspector extends BaseInspectorController implements EditingInspectorController {

  @Nullable public ul_2 editingInspectorProvider;
  @Nullable public AnnotationEditingController annotationSource;
  public EditingModeListener editingModeListener;

  public AnnotationEditingInspector(AppCompatActivity activity, PropertyInspectorCoordinatorLayout layout) {
    super(activity, layout);
  }


  @Override
  public final boolean f() {
    return annotationSource != null;
  }

  @Override
  public final boolean c() {
    // Needs a selected annotation that the provider's b accepts. A null provider or controller
    // returns false before b is called.
    return editingInspectorProvider != null && annotationSource != null
      && annotationSource.getCurrentlySelectedAnnotation() != null
      && editingInspectorProvider.b(annotationSource.getCurrentlySelectedAnnotation());
  }

  public void refreshInspector() {
    if (!this.g() || annotationSource == null || annotationSource.getCurrentlySelectedAnnotation() == null || editingInspectorProvider == null) {
      this.e();
    } else {
      // Runs on every refresh that passes the checks, including ones that then end in e() because
      // the item list is empty.
      this.b.e();

      List<i_2> content =  this.editingInspectorProvider.a(annotationSource.getCurrentlySelectedAnnotation());

      if (!content.isEmpty()) {
        // Unlike the creation inspector, this passes false and attaches no decoration.
        this.b.f(content, false);
        this.b.setTitle(th_2.a(annotationSource.getCurrentlySelectedAnnotation().getType()));
      } else {
        this.e();
      }
    }
  }

  @Override
  public final void onPreparePropertyInspector(@NonNull PropertyInspector propertyInspector) {
    this.refreshInspector();
  }

  public final void unbindController() {
    if (annotationSource != null) {
      annotationSource.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(editingModeListener);
      annotationSource.unbindAnnotationInspectorController();
      // Clearing the controller makes f() false and sends later refreshes to e(). The provider
      // reference is left as it was.
      annotationSource = null;
    }

    this.e();
  }

}
