/*
 * On a successful confirmation, removes the DownloadRequest's active download from its list, saves
 * the list and logs. Failures are ignored, so the entry stays in the list.
 */
package app.publication;

import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import java.util.List;

import app.download.DownloadRequest;
import exceptions.DownloadException;

public final class RemoveOnlyListener extends DownloadManager.DownloadListener {

    @Override
    public final void onError(DownloadException e) {}

    public final DownloadRequest manager;

    public RemoveOnlyListener(DownloadRequest manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess() {
        DownloadRequest downloadService = this.manager;
        List list = downloadService.downloads;
        Object activeDownload = downloadService.activeDownload;
        // If activeDownload is null or not in the list, nothing is removed, but the list is still
        // saved.
        list.remove(activeDownload);
        downloadService.saveDownloadData();
        ReplicaUtils.writeDebugLog(downloadService.context, "Active Download Data And Save", DownloadRequest.class, "removeActiveDownloadDataAndSave");
    }
}
