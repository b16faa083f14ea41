// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** The internal PDF document (only the real renderer opens one). */
public abstract class sb_2 implements t6.m_2, app.document.PageRequest {
}
