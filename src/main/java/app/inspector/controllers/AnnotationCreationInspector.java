/*
 * Builds a property inspector for the annotation tool that is active in a bound
 * AnnotationCreationController. refreshInspector reads the active tool and variant, asks the tl_2
 * provider for matching items, and passes them to b.f with a title from th_2.b. If any input is
 * missing or the item list is empty, it calls e() instead. The mode listener re-runs this refresh
 * when the tool changes and calls e() on exit, while unbindController detaches the listener and
 * clears both references.
 */
package app.inspector.controllers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pspdfkit.internal.d_2;
import com.pspdfkit.internal.th_2;
import com.pspdfkit.internal.tl_2;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout;
import com.pspdfkit.ui.inspector.i_2;
import com.fenrabex.fr.R;

import java.util.ArrayList;
import java.util.List;

import controllers.AnnotationCreationController;
import pdf.listeners.AnnotationListenerRegistry;

public final class AnnotationCreationInspector extends BaseInspectorController implements CreationInspectorController {
  /**
   * Built once in the constructor and reused on every refresh, so the contains test in
   * refreshInspector finds it and never adds it twice.
   */
  @NonNull public final com.pspdfkit.internal.ui.inspector.a_2 decoration;
  @Nullable public tl_2 inspectorProvider;
  @Nullable public AnnotationCreationController annotationCreationManager;
  /**
   * Entering creation mode does nothing here. unbindController detaches this listener from the
   * controller's annotation manager.
   */
  public final AnnotationListenerRegistry.AnnotationCreationModeListener creationModeListener = new AnnotationListenerRegistry.AnnotationCreationModeListener() {
    @Override
    public final void onEnterAnnotationCreationMode(@NonNull AnnotationCreationController controller) {
    }

    @Override
    public final void onChangeAnnotationCreationMode(@NonNull AnnotationCreationController controller) {
      refreshInspector();
    }

    @Override
    public final void onExitAnnotationCreationMode(@NonNull AnnotationCreationController controller) {
      AnnotationCreationInspector.this.e();
    }


  };

  public AnnotationCreationInspector(@NonNull AppCompatActivity activity, @NonNull PropertyInspectorCoordinatorLayout layout) {
    super(activity, layout);

    this.b.setId(R.id.pspdf__annotation_creation_inspector);
    this.decoration = new com.pspdfkit.internal.ui.inspector.a_2(activity, null);
  }



  @Override
  public final boolean f() {
    // Checks only that a creation controller is bound. The provider, tool and variant are checked
    // in c() and refreshInspector.
    return this.annotationCreationManager != null;
  }

  @Override
  public final boolean c() {
    // True only when the provider's b accepts the active tool and variant. Any null reference
    // earlier in the chain short-circuits to false before b is called.
    return this.inspectorProvider != null && this.annotationCreationManager != null && this.annotationCreationManager.getActiveAnnotationTool() != null && this.inspectorProvider.b(this.annotationCreationManager.getActiveAnnotationTool(), this.annotationCreationManager.getActiveAnnotationToolVariant());
  }

  public final void refreshInspector() {

    // A failed g() check or any null here falls through to e(), the same outcome as an empty item
    // list.
    if (this.g() && this.annotationCreationManager != null && this.annotationCreationManager.getActiveAnnotationTool() != null && this.annotationCreationManager.getActiveAnnotationToolVariant() != null && this.inspectorProvider != null) {
      List<i_2> content = this.inspectorProvider.a(this.annotationCreationManager.getActiveAnnotationTool(), this.annotationCreationManager.getActiveAnnotationToolVariant());

      if (!content.isEmpty()) {
        // Attach the decoration to the inspector once; drawing is enabled with the first decoration.
        d_2.a(this.decoration, "decoration", null);
        ArrayList decorations = this.b.h;
        if (decorations.isEmpty()) {
          this.b.d.setWillNotDraw(false);
        }
        if (!decorations.contains(this.decoration)) {
          decorations.add(this.decoration);
          this.b.invalidate();
        }
        this.b.f(content, true);
        this.b.setTitle(th_2.b(this.annotationCreationManager.getActiveAnnotationTool()));
      } else {
        this.e();
      }
    } else {
      this.e();
    }

  }

  @Override
  public final void onPreparePropertyInspector(@NonNull PropertyInspector propertyInspector) {
    this.refreshInspector();
  }

  public final void unbindController() {
    // Can run with nothing bound. The block is then skipped, and only the provider reset and e()
    // run.
    if (this.annotationCreationManager != null) {
      this.annotationCreationManager.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this.creationModeListener);
      this.annotationCreationManager.unbindAnnotationInspectorController();
      // Once cleared, f() returns false and any later refreshInspector call takes the e() branch.
      this.annotationCreationManager = null;
    }

    this.inspectorProvider = null;
    this.e();
  }
}
