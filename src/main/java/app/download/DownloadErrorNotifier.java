/*
 * Runnable that delivers a download failure to the downloader's listener and is meant to be posted
 * to the downloader's main-thread handler. It reads the listener and the publication only when it
 * runs, so it reports whatever ids the downloader holds at that moment.
 */
package app.download;

import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import error.WrappedException;

import exceptions.DownloadException;

import listeners.DownloadListener;

public final class DownloadErrorNotifier implements Runnable {
   public final PublicationDownloader downloader;
   public final DownloadException error;

   public DownloadErrorNotifier(PublicationDownloader downloader, DownloadException error) {
      this.downloader = downloader;
      this.error = error;
   }

   @Override
   public final void run() {
      DownloadListener callback = this.downloader.callback;
      // With no listener registered, the failure is dropped silently.
      if (callback != null) {
         DownloadedPublication downloadedPublication = this.downloader.publication;
         int contentPackageId = downloadedPublication.contentPackageId;

         Throwable throwable = this.error;
         // The listener receives a WrappedException built from the failure's message and cause,
         // not the DownloadException itself.
         WrappedException wrappedException = new WrappedException(throwable.getMessage(), throwable.getCause());

         String str1 = throwable.getMessage();
         if (str1 != null) {
            // Looks for an error code such as "E123" in the message; the match is not used further
            Pattern pattern = Pattern.compile("\\bE\\d+");
            Matcher matcher = pattern.matcher(throwable.getMessage());
            if (matcher.find()) {
               matcher.group();
            }
         }

         callback.onError(contentPackageId, downloadedPublication.publicationId, wrappedException);
      }
   }
}
