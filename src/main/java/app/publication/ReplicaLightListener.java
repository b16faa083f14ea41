/*
 * Forwards a failed confirmation and its exception to DownloadRequest.reportError. Success needs
 * no action here.
 */
package app.publication;

import app.download.DownloadRequest;
import exceptions.DownloadException;

public final class ReplicaLightListener extends DownloadManager.DownloadListener {
    public final DownloadRequest manager;

    public ReplicaLightListener(DownloadRequest manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(DownloadException e) {
        // The exception may be null when confirmation returned false without throwing.
        DownloadRequest.reportError(this.manager, e);
    }

    @Override
    public final void onSuccess() {
        // the end of the download is handled by download.DownloadCompletionTask
    }
}
