/*
 * Listener for a single download's confirmation. On success it drops that DownloadData entry from
 * the DownloadRequest's list, saves the list and writes a debug log. On failure it passes the
 * exception to DownloadRequest.onDownloadFailed and logs the current downloads.
 */
package app.publication;

import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import downloads.DownloadData;
import app.download.DownloadRequest;
import exceptions.DownloadException;

public final class DownloadSaveListener extends DownloadManager.DownloadListener {
    public final DownloadData downloadData;
    public final DownloadRequest manager;

    public DownloadSaveListener(DownloadRequest manager, DownloadData downloadData) {
        this.manager = manager;
        this.downloadData = downloadData;
    }

    @Override
    public final void onError(DownloadException e) {
        DownloadRequest.onDownloadFailed(this.manager, e);
        ReplicaUtils.writeDebugLog(this.manager.context, "downloadFailed" + this.manager.downloads, DownloadRequest.class, "onApiException");
    }

    @Override
    public final void onSuccess() {
        DownloadData downloadData = this.downloadData;
        int i = downloadData.id;
        String m = downloadData.name;
        DownloadRequest d2 = this.manager;
        // Removal relies on DownloadData equality. If the entry is not in the list, nothing is
        // removed, but the list is still saved.
        d2.downloads.remove(downloadData);
        d2.saveDownloadData();
        ReplicaUtils.writeDebugLog(d2.context, "saveDownloadData" + d2.downloads, DownloadRequest.class, "onConfirmDidSucceed");
    }
}
