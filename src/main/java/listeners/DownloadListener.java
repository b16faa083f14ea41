package listeners;

import error.WrappedException;

/**
 * Receives the progress and the outcome of the download of a publication, by content package id and publication id.
 */
public interface DownloadListener {
    void onError(int contentPackageId, int publicationId, WrappedException error);

    void onComplete(int contentPackageId, int publicationId);

    void onProgress(float progress, int contentPackageId, int publicationId);
}
