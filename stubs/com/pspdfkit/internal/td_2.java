// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import android.view.View;

/** A view of the SDK's UI that can be clicked. */
public class td_2 {

    /** Its click; the stand-in shows no such view, so there is nothing to act on. */
    public static void m(td_2 owner, View view) {
    }

    /** Its deferred show of a view; the stand-in has none of its own to show. */
    public static void i(View view) {
    }
}
