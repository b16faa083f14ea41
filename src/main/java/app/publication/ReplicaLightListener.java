package app.publication;

import service.ContentDownloader;

public final class ReplicaLightListener extends ContentDownloader.Listener {
    public final DownloadRequest manager;

    public ReplicaLightListener(DownloadRequest manager) {
        this.manager = manager;
    }

}
