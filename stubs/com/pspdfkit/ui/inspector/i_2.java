// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.inspector;

import android.view.View;

/** A view of the property inspector. */
public interface i_2 {

    View getView();
}
