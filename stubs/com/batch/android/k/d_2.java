// Stand-in for the Batch SDK (not served by any registry): written from its callers in this project; it shows nothing.
package com.batch.android.k;

import android.view.View;

/** A view of Batch's in-app messages. */
public class d_2 {

    /** Its buttons' clicks; the stand-in shows no in-app message, so there is nothing to act on. */
    public static void a(d_2 owner, View view) {
    }

    public static void f(d_2 owner, View view) {
    }

    public static void g(d_2 owner, View view) {
    }
}
