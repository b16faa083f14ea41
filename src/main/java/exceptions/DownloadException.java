package exceptions;

/**
 * Failure of a step of the download of a publication (session, subscription, CDN, database).
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
