// Stand-in for the Batch SDK (not served by any registry): written from its callers in this project; it shows nothing.
package com.batch.android.m0;

/** A Batch component with a deferred task. */
public class j_2 {

    /** The deferred task; the stand-in does no background work. */
    public static void p(j_2 owner) {
    }
}
