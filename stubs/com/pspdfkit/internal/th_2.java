// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import androidx.annotation.NonNull;

import app.annotations.types.Annotation;

/** Annotation helpers. */
public final class th_2 {
    private th_2() {
    }

    /** Whether the annotation carries a note (non-empty contents, property 3), so a note hinter is shown for it. */
    public static boolean l(@NonNull Annotation annotation) {
        String contents = annotation.properties.a(3, String.class);
        return contents != null && !contents.isEmpty();
    }
}
