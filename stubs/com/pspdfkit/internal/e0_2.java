// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** The SDK's licence features. The stand-in holds no licence: no feature is enabled. */
public final class e0_2 {
    private static final e0_2 INSTANCE = new e0_2();

    private e0_2() {
    }

    public static e0_2 j() {
        return INSTANCE;
    }

    /** Whether the licence includes forms. */
    public boolean g() {
        return false;
    }
}
