package androidx.core.widget;

import app.download.PublicationDownloader;

import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;

import listeners.DownloadListener;

/**
 * Runnable posted on the main thread; {@code kind} tells which action of its owner it runs.
 */
public final class b_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                // the publication download finished: tell the downloader's callback
                PublicationDownloader downloader = (PublicationDownloader) this.owner;
                DownloadListener callback = downloader.callback;
                if (callback != null) {
                    DownloadedPublication publication = downloader.publication;
                    callback.onComplete(publication.contentPackageId, publication.publicationId);
                }
                break;
            }
            default:
                break;
        }
    }
}
