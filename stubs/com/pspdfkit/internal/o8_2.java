// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** A loaded page's result (only the real renderer produces one). */
public class o8_2 {
}
