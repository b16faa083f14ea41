// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** A document-loading result (only the real renderer produces one). */
public class rb_2 {
}
