package policy;

/**
 * Which arguments can open the reader: a content package and a publication known to the back-end (ids above 0).
 */
public final class ReaderRootPolicy {

    public static boolean isValid(long contentPackageId, long publicationId) {
        return contentPackageId > 0 && publicationId > 0;
    }
}
