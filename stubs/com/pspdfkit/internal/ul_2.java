// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import com.pspdfkit.ui.inspector.i_2;
import com.pspdfkit.ui.inspector.views.m_2;

import java.util.Collections;
import java.util.List;

import app.annotations.types.Annotation;
import com.pspdfkit.ui.inspector.views.r_2;

import style.StyleTarget;
import style.StyleValue;

/** The inspector of the annotation being edited: its views' callbacks set the annotation's properties (needs the renderer). */
public class ul_2 {

    public static void n(ul_2 inspector, StyleTarget target, m_2 inspectorView, StyleValue value) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    public static void p(ul_2 inspector, StyleTarget target, i_2 inspectorView, int color) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    public static void r(ul_2 inspector, StyleTarget target, r_2 inspectorView, int value) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    public static void s(ul_2 inspector, StyleTarget target, i_2 inspectorView, int color) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    /** The inspector views of an annotation: they need the renderer, so there are none. */
    public List<i_2> a(Annotation annotation) {
        return Collections.emptyList();
    }

    /** Whether the annotation has inspector views: none without the renderer. */
    public boolean b(Annotation annotation) {
        return !a(annotation).isEmpty();
    }
}
