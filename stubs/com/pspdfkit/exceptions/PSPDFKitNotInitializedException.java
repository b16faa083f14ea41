// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.exceptions;

/** Thrown when the SDK is used before it was initialised. */
public class PSPDFKitNotInitializedException extends PSPDFKitException {
    public PSPDFKitNotInitializedException(String message) {
        super(message);
    }
}
