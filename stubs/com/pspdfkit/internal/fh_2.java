// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.annotations.types.Annotation;

/** Listener of an annotation's property changes. */
public interface fh_2 {
    void onAnnotationPropertyChange(@NonNull Annotation annotation, int propertyName, @Nullable Object oldValue, @Nullable Object value);
}
