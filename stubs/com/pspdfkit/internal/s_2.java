// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;

/** An Instant document's layer: the holder, the document and the native layer it was made from. */
public class s_2 {
    public final Object a;
    public final Object b;
    public final NativeServerDocumentLayer c;

    public s_2(Object holder, Object document, NativeServerDocumentLayer layer) {
        this.a = holder;
        this.b = document;
        this.c = layer;
    }
}
