package session;

import download.Downloader;

public final class ErrorListener implements Downloader.SuccessMarker<Boolean> {
    public final DownloadManager manager;

    public ErrorListener(DownloadManager manager) {
        this.manager = manager;
    }
}
