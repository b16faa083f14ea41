package app.core;

import com.pspdfkit.exceptions.PSPDFKitNotInitializedException;

/** Guards uses of the PDF renderer: it must have been initialised first. */
public final class InitializationGuard {
    private InitializationGuard() {
    }

    /** Throws: the PDF renderer (PSPDFKit) is not part of this build, so it is never initialised. */
    public static void ensureInitialized() {
        throw new PSPDFKitNotInitializedException("PSPDFKit is not initialized: the PDF renderer is not available.");
    }
}
