/*
 * Accepts names starting with the repository's publication prefix and ignores the directory, so
 * listFiles keeps only publication JSON candidates.
 */
package publication;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter for publication files
 */
public final class PublicationFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String fileName) {
        return fileName.startsWith(PublicationRepository.JSON_PUBLICATION_FILE_PREFIX);
    }
}
