/*
 * Abstract type whose constructor passes the activity and coordinator layout to a_2, adding the
 * Completable interface without members of its own.
 */
package app.inspector.controllers;

import androidx.appcompat.app.AppCompatActivity;

import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout;

import app.forms.Completable;

public abstract class BaseInspectorController extends com.pspdfkit.ui.inspector.a_2 implements Completable {

  public BaseInspectorController(AppCompatActivity activity, PropertyInspectorCoordinatorLayout layout) {
    super(activity, layout);
  }
}
