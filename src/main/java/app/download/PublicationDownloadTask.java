/*
 * Runs the full download sequence for one publication: it registers the account, checks that the
 * content package exists, opens a session, refreshes the subscription, enqueues the download
 * request, resolves the publication and starts the download service. Each step must succeed before
 * the next one runs. A DownloadException at any step stops the sequence and is posted to the
 * downloader's main-thread handler as an error callback. Failures from the registrar, session and
 * queue calls are rewrapped with only their message.
 */
package app.download;

import android.content.Context;

import app.DownloadService;

import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;

import exceptions.DownloadException;

import data.entities.ContentPackage;
import data.entities.Publication;

import app.publication.DownloadManager;

import publication.PublicationRepository;

import session.AccountRegistrar;
import session.SessionManager;

public final class PublicationDownloadTask implements Runnable {
   public final PublicationDownloader downloader;
   public final AppConfig config;
   public final DownloadContext downloadContext;
   public final SubscriptionChecker subscriptionChecker;
   public final DownloadRequest request;

   public PublicationDownloadTask(PublicationDownloader downloader, AppConfig config, DownloadContext downloadContext, SubscriptionChecker subscriptionChecker, DownloadRequest request) {
      this.downloader = downloader;
      this.config = config;
      this.downloadContext = downloadContext;
      this.subscriptionChecker = subscriptionChecker;
      this.request = request;
   }

   @Override
   public final void run() {
      AppConfig config = this.config;
      DownloadContext downloadContext = this.downloadContext;
      SubscriptionChecker subscriptionChecker = this.subscriptionChecker;
      DownloadRequest request = this.request;
      PublicationDownloader downloader = this.downloader;

      Context context = downloader.context;
      try {
         try {
            new AccountRegistrar(config.context).register(config.baseUrl);
         } catch (Exception e) {
            throw new DownloadException(e.getMessage());
         }

         // The content package is looked up by the id the downloader was built with, before any
         // session work, so an unknown id fails early.
         ContentPackage contentPackage = PublicationRepository.findContentPackage(context, downloader.publication.contentPackageId);
         if (contentPackage == null) {
            throw new DownloadException("Couldn't find Content Package for given content package id: " + downloader.publication.contentPackageId);
         }

         try {
            new SessionManager(downloadContext.context).openSession();
         } catch (Exception e) {
            throw new DownloadException(e.getMessage());
         }

         // Throws DownloadException itself only when even the free-access fallback fails, and the
         // outer catch then reports it.
         subscriptionChecker.refreshSubscription();

         try {
            new DownloadManager(request.context).enqueue(request.publicationId);
         } catch (Exception e) {
            throw new DownloadException(e.getMessage());
         }

         Publication requestedPublication = downloader.findPublication();
         if (requestedPublication == null) {
            throw new DownloadException("Couldn't find Publication for given publication id: " + downloader.publication.publicationId);
         }
         // Replaces the requested ids with the resolved ones, so a request for -1 (Main) reports
         // the real publication id in later progress and error callbacks.
         downloader.publication = new DownloadedPublication(downloader.publication.contentPackageId, (int)requestedPublication.id);

         // The service is a lazily created shared instance, so later tasks reuse the one built
         // with the first downloader's context.
         if (DownloadService.instance == null) {
            DownloadService.instance = new DownloadService(context);
         }
         DownloadService.instance.start(requestedPublication, downloader.progressListener);
      } catch (DownloadException downloadException) {
         downloader.handler.post(new DownloadErrorNotifier(downloader, downloadException));
      }
   }
}
