// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import androidx.annotation.NonNull;

import app.annotations.types.Annotation;
import app.annotations.types.AnnotationType;
import tools.AnnotationToolChoice;

/** Annotation helpers. */
public final class th_2 {
    private th_2() {
    }

    /** Whether the annotation carries a note (non-empty contents, property 3), so a note hinter is shown for it. */
    public static boolean l(@NonNull Annotation annotation) {
        String contents = annotation.properties.a(3, String.class);
        return contents != null && !contents.isEmpty();
    }

    /** The title of the inspector of an annotation type ("Polyline" for POLYLINE). */
    @NonNull
    public static String a(@NonNull AnnotationType type) {
        String name = type.name().replace('_', ' ');
        return name.charAt(0) + name.substring(1).toLowerCase(java.util.Locale.ROOT);
    }

    /** The title of the inspector of an annotation tool. */
    @NonNull
    public static String b(@NonNull AnnotationToolChoice tool) {
        return tool.toString();
    }
}
