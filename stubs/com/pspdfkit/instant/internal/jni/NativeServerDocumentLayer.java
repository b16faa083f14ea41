// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.instant.internal.jni;

/** The native layer of a server (Instant) document; the app only passes it on. */
public class NativeServerDocumentLayer {
}
