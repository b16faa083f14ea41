/* Stand-in for the IAB Open Measurement SDK (not served by any registry): only the members app/omid calls. */
package app.weakref;

import android.view.View;
import java.lang.ref.WeakReference;

/** A weak reference to the measured view. */
public final class ViewReference extends WeakReference<View> {
  public ViewReference(View view) {
    super(view);
  }
}
