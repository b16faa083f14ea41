// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import com.pspdfkit.utils.PdfLog;

/** Error reporting. */
public final class s3_2 {

    private s3_2() {
    }

    /** Reports an error that nothing else handles: logs it. */
    public static void f(Throwable error) {
        PdfLog.e("PSPDFKit", error, "Unhandled error");
    }
}
