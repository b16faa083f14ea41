// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.configuration.activity;

import android.content.Context;

/** How the PDF activity shows a document; the stand-in has no settings. */
public final class PdfActivityConfiguration {

    /** Its builder. */
    public static final class a_2 {
        public a_2(Context context) {
        }

        public PdfActivityConfiguration a() {
            return new PdfActivityConfiguration();
        }
    }
}
