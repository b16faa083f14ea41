// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** A render request for a page (only the real renderer makes one). */
public class qj_2 {
}
