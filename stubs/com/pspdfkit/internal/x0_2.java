// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

/** A target of a hide action: a form field name, or else the object number of an annotation. */
public class x0_2 {
    private final String name;
    private final int objectNumber;

    public x0_2(String name, int objectNumber) {
        this.name = name;
        this.objectNumber = objectNumber;
    }

    public String a() {
        return name;
    }

    public int c() {
        return objectNumber;
    }
}
