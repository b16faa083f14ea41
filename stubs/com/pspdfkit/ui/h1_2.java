// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

/** A view of the SDK's UI that can be shown (c: whether it is shown). */
public class h1_2 {

    public boolean c;

    /** Hides it; the stand-in shows nothing. */
    public void b() {
    }

    /** Shows it (animated or not); the stand-in shows nothing. */
    public void d(boolean animate) {
    }
}
