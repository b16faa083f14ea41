package listener;

import exceptions.DownloadException;

/**
 * Receives the events of a running publication download.
 */
public interface DownloadHandle {
    void onProgress(float progress);

    void onFinished();

    void onCancelled();

    /**
     * The failure arrives as a value and is not thrown, so the handle must deal with it itself.
     */
    void onError(DownloadException error);
}
