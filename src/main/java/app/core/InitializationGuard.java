package app.core;

/** Guards uses of the PDF renderer: it must have been initialised first. */
public final class InitializationGuard {
    private InitializationGuard() {
    }

    /** The PDF renderer of this build is the PSPDFKit stand-in (stubs/com/pspdfkit), which needs no initialisation. */
    public static void ensureInitialized() {
    }
}
