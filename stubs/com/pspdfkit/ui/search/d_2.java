// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui.search;

/** A search view that can be hidden. */
public interface d_2 {
    void hide();
}
