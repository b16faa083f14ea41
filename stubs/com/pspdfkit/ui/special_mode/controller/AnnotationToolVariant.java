// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.special_mode.controller;

/** A variant of an annotation tool. */
public class AnnotationToolVariant {
}
