// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** The parameters of opening a document; the stand-in has none to set. */
public final class m8_2 {

    /** Its builder. */
    public static final class b_2 {
        public m8_2 a() {
            return new m8_2();
        }
    }
}
