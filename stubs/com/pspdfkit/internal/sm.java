// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** A rendered page (only the real renderer makes one). */
public class sm {

    /** Work to run on the page once it is ready. */
    public interface a_2 {
        void a();
    }
}
