// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import android.view.View;

/** A list of the SDK's UI whose rows (a_2) can be clicked. */
public final class o4_2 {

    private o4_2() {
    }

    /** A row. */
    public static class a_2 {
    }

    /** A row's click; the stand-in shows no such list, so there is nothing to act on. */
    public static void b(a_2 row, View view) {
    }
}
