// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.datastructures;

/** Selected text of a page (only the real renderer produces one). */
public class TextSelection {
}
