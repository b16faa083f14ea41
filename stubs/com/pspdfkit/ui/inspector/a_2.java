// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector;

import android.content.Context;

/** Base of the property-inspector controllers: keeps the context and the layout the inspector goes into. */
public abstract class a_2 {
    protected final Context context;
    protected final PropertyInspectorCoordinatorLayout coordinatorLayout;

    /** The inspector this controller fills. */
    protected final PropertyInspector b;

    public a_2(Context context, PropertyInspectorCoordinatorLayout coordinatorLayout) {
        this.context = context;
        this.coordinatorLayout = coordinatorLayout;
        this.b = new PropertyInspector(context);
    }

    /** Whether there is something to inspect. */
    public abstract boolean f();

    /** Whether the inspector has views for it. */
    public abstract boolean c();

    /** Fills the inspector before it is shown. */
    public abstract void onPreparePropertyInspector(PropertyInspector propertyInspector);

    public boolean isReady() {
        return f() && c();
    }

    /** Whether the inspector is shown. */
    public final boolean g() {
        return b.getParent() != null;
    }

    /** Hides the inspector. */
    public final void e() {
        if (b.getParent() == coordinatorLayout) {
            coordinatorLayout.removeView(b);
        }
    }
}
