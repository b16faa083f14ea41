/*
 * Pairs a view, held through a ViewReference, with a partner and the view's canonical class name;
 * referenceId is always null.
 */
package app.omid;

import android.view.View;

import app.adsession.Partner;
import app.weakref.ViewReference;

public final class ViewContext {
  public final Partner partner;
  public final ViewReference viewReference;
  public final String viewClassName;
  public final String referenceId;

  public ViewContext(View view, Partner partner) {
    this.viewReference = new ViewReference(view);
    // getCanonicalName returns null for anonymous and local classes, so this field can be null.
    this.viewClassName = view.getClass().getCanonicalName();
    this.partner = partner;
    this.referenceId = null;
  }
}
