// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import com.pspdfkit.ui.inspector.i_2;
import com.pspdfkit.ui.inspector.views.m_2;

import java.util.Collections;
import java.util.List;
import com.pspdfkit.ui.inspector.views.w_2;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import style.StyleValue;
import tools.AnnotationToolChoice;

/** The inspector of the annotation tool in use: its views' callbacks set the tool's defaults (needs the renderer). */
public class tl_2 {

    public static void d(tl_2 inspector, AnnotationToolChoice tool, AnnotationToolVariant variant, m_2 inspectorView, StyleValue value) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    public static void o(tl_2 inspector, AnnotationToolChoice tool, AnnotationToolVariant variant, w_2 inspectorView, boolean checked) {
        throw new UnsupportedOperationException("PSPDFKit is not available");
    }

    /** The inspector views of a tool: they need the renderer, so there are none. */
    public List<i_2> a(AnnotationToolChoice tool, AnnotationToolVariant variant) {
        return Collections.emptyList();
    }

    /** Whether the tool has inspector views: none without the renderer. */
    public boolean b(AnnotationToolChoice tool, AnnotationToolVariant variant) {
        return !a(tool, variant).isEmpty();
    }
}
