// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** A document-saving task (only the real renderer saves documents). */
public class tm {
    /** Reports that the task failed with [error]. */
    public static void e(tm task, Throwable error) {
        com.pspdfkit.utils.PdfLog.e("PSPDFKit", "Task failed: " + error.getMessage());
    }
}
