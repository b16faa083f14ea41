/*
 * Runnable posted to the main thread that forwards one progress fraction to the downloader's
 * listener, with the current content package and publication ids, if a listener is set.
 */
package app.download;

import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;

import listeners.DownloadListener;

public final class DownloadProgressNotifier implements Runnable {
   public final PublicationDownloader downloader;
   public final float progress;

   public DownloadProgressNotifier(PublicationDownloader downloader, float progress) {
      this.downloader = downloader;
      this.progress = progress;
   }

   @Override
   public final void run() {
      // The listener is read at run time, so a null listener makes the update a no-op.
      DownloadListener callback = this.downloader.callback;
      if (callback != null) {
         DownloadedPublication publication = this.downloader.publication;
         int contentPackageId = publication.contentPackageId;
         int publicationId = publication.publicationId;

         callback.onProgress(progress, contentPackageId, publicationId);
      }
   }
}
