// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.exceptions;

/** The SDK's error. */
public class PSPDFKitException extends RuntimeException {
    public PSPDFKitException(String message) {
        super(message);
    }
}
