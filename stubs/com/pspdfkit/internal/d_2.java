// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** Argument checks. */
public final class d_2 {

    private d_2() {
    }

    /** Throws when [value] is null: "[name] may not be null.", or [message] when given. */
    public static void a(Object value, String name) {
        a(value, name, null);
    }

    public static void a(Object value, String name, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message != null ? message : name + " may not be null.");
        }
    }
}
