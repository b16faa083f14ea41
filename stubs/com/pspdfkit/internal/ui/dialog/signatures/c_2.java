// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal.ui.dialog.signatures;

import android.view.View;

/** A view of the signature dialog. */
public class c_2 {

    /** Its button's click; the stand-in shows no signature dialog, so there is nothing to act on. */
    public static void a(c_2 owner, View view) {
    }
}
