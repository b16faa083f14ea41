// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

import java.util.Collections;
import java.util.List;

/** Base of the builders of an intent that opens documents in the PDF activity: what to open and how. */
public abstract class e_2<T extends e_2<T>> {
    /** The context; the document URIs, an image URI, an image data provider, document data providers. */
    public final Context a;
    public List<Uri> b;
    public Uri c;
    public c7.a_2 d;
    public List<c7.a_2> e;
    /** The activity configuration and the documents' passwords. */
    public PdfActivityConfiguration f;
    public List<String> g;

    public e_2(Context context, Uri documentUri) {
        this(context, Collections.singletonList(documentUri));
    }

    public e_2(Context context, List<Uri> documentUris) {
        this.a = context;
        this.b = documentUris;
    }
}
