// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import android.content.Context;

import java.util.List;

import app.document.DocumentSource;
import app.document.PageRequest;
import io.reactivex.Single;

/** Opens documents. */
public final class e8_2 {
    private e8_2() {
    }

    /** Opening a document needs the renderer: the result fails. */
    public static Single<PageRequest> a(Context context, List<DocumentSource> documentSources, m8_2 parameters, boolean enabled) {
        return Single.error(new UnsupportedOperationException("PSPDFKit is not available"));
    }
}
