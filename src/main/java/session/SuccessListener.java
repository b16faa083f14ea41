/*
 * Holds the download manager for a Downloader.FailureMarker callback over Boolean results; it
 * declares no methods itself.
 */
package session;

import app.publication.DownloadManager;

import download.Downloader;

public final class SuccessListener implements Downloader.FailureMarker<Boolean> {
    public final DownloadManager manager;

    public SuccessListener(DownloadManager manager) {
        this.manager = manager;
    }
}
