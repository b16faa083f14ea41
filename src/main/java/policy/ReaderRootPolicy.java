package policy;

/**
 * Tells whether the reader root screen was given a publication it can open.
 */
public final class ReaderRootPolicy {

    public static boolean isValid(long contentPackageId, long publicationId) {
        return contentPackageId > 0 && publicationId != 0;
    }
}
