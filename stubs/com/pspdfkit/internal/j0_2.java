// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import androidx.annotation.NonNull;

import app.annotations.types.AnnotationProperties;

/** The internal side of an annotation: its own property map (there is no native annotation object here). */
public class j0_2 {
    @NonNull public final AnnotationProperties properties;

    /** An internal annotation holding a copy of [properties]. */
    public j0_2(@NonNull AnnotationProperties properties) {
        this.properties = new AnnotationProperties(properties);
    }

    /** Readies a copied annotation: it already holds its own properties and no native object. */
    public void prepareForCopy() {
    }

    /** Writes the properties to the native annotation when attached: none is attached without the renderer. */
    public void synchronizeToNativeObjectIfAttached(boolean updateBounds, boolean notify) {
    }
}
