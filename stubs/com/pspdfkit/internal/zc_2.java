// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** A component of the SDK's UI with a deferred task. */
public class zc_2 {

    /** The deferred task; the stand-in shows no such UI, so there is nothing to run. */
    public static void b(zc_2 owner) {
    }
}
