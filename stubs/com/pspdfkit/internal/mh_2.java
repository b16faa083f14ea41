// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** Holder of a callback run on each of its items. */
public final class mh_2 {

    private mh_2() {
    }

    /** The callback. */
    public interface a_2 {
        void apply_2(Object obj);
    }
}
