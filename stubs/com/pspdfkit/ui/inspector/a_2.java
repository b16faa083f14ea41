// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector;

import android.content.Context;

/** Base of the property-inspector controllers: keeps the context and the layout the inspector goes into. */
public abstract class a_2 {
    protected final Context context;
    protected final PropertyInspectorCoordinatorLayout coordinatorLayout;

    public a_2(Context context, PropertyInspectorCoordinatorLayout coordinatorLayout) {
        this.context = context;
        this.coordinatorLayout = coordinatorLayout;
    }
}
