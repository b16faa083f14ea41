/*
 * Holds the download manager for a Downloader.SuccessMarker callback over Boolean results; it
 * declares no methods itself.
 */
package session;

import app.publication.DownloadManager;

import download.Downloader;

public final class ErrorListener implements Downloader.SuccessMarker<Boolean> {
    public final DownloadManager manager;

    public ErrorListener(DownloadManager manager) {
        this.manager = manager;
    }
}
