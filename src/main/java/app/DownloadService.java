/*
 * Starts one publication's download on a background thread. It prepares the request from
 * DownloadRequest.getInstance, links a new DownloadManager to that request through a
 * ReplicaLightListener, gives a new Downloader that manager's listeners and the shared executors,
 * and returns while a DownloadCompletionTask runs on its own thread.
 */
package app;

import android.content.Context;

import app.publication.DownloadManager;
import app.publication.PublicationPageQueries;
import app.publication.ReplicaLightListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Executors;

import app.download.DownloadRequest;
import data.entities.Publication;
import download.DownloadCompletionTask;
import download.Downloader;
import listener.DownloadHandle;
import session.ErrorListener;
import session.SuccessListener;

/**
 * Downloads the pages (PDF, previews, images) of a publication in the background.
 */
public final class DownloadService {
    public static DownloadService instance;

    public final Context context;

    public DownloadService(Context context) {
        this.context = context;
    }

    /** Starts the download of {@code publication}; {@code handle} receives its progress and outcome. */
    public final void start(Publication publication, DownloadHandle handle) {
        DownloadRequest request = DownloadRequest.getInstance(context);
        request.publication = publication;
        // Progress is reset before the handle is registered, so the download starts from zero
        // pages out of totalPages.
        request.downloadComplete = false;
        request.downloadedPages = 0;
        // The total is the number of pages stored for the publication's id.
        request.totalPages = PublicationPageQueries.queryPages(publication.id).size();
        request.listeners.put(request.downloadKey(), handle);

        DownloadManager manager = new DownloadManager(context);
        manager.listener = new ReplicaLightListener(request);

        // Locking on the class makes concurrent starts create the two shared pools once: 2 threads
        // for publications and 4 for pages.
        synchronized (Downloader.class) {
            if (Downloader.publicationExecutor == null) {
                Downloader.publicationExecutor = new ExecutorCompletionService(Executors.newFixedThreadPool(2));
                Downloader.pageExecutor = new ExecutorCompletionService(Executors.newFixedThreadPool(4));
            }
        }
        Downloader downloader = new Downloader();
        downloader.context = context;
        downloader.successMarker = new ErrorListener(manager);
        downloader.failureMarker = new SuccessListener(manager);

        // The task takes a list, which here holds just this publication.
        ArrayList<Publication> publications = new ArrayList<>();
        publications.add(publication);
        new Thread(new DownloadCompletionTask(downloader, publications)).start();
    }
}
