/*
 * Counts one more finished page and pushes the new percentage and formatted message to the
 * download request, reaching it through the downloader's listener chain.
 */
package download;

import com.fenrabex.fr.R;

import app.download.DownloadRequest;
import app.publication.ReplicaLightListener;
import session.SuccessListener;

public final class ProgressUpdateTask implements Runnable {
    public final Downloader downloader;

    public ProgressUpdateTask(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        final SuccessListener callback = (SuccessListener) downloader.failureMarker;
        final ReplicaLightListener client = (ReplicaLightListener) callback.manager.listener;
        final DownloadRequest manager = client.manager;
        manager.downloadedPages++;
        // The count is incremented before this, so 3 done of 12 gives 3/12 × 100 = 25; float
        // division means zero total pages raises no exception.
        int progress = (int) (manager.downloadedPages / ((float) manager.totalPages) * 100);
        final String progressString = String.format(manager.context.getResources().getString(R.string.replica_progress), manager.downloadedPages, manager.totalPages);
        DownloadRequest.updateProgress(manager, progress, progressString);
    }

}
