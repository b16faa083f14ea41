// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import io.reactivex.disposables.Disposable;

/** A document's page-rendering coordinator (needs the renderer). */
public class ym {
    /** Keeps the subscription of a render job so that it can be cancelled: needs the renderer. */
    public static void b(ym coordinator, Disposable subscription) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    /** Runs a queued render request on a page: needs the renderer. */
    public static void m(sm page, qj_2 request) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }
}
