/*
 * Holds the state of one publication download and turns download service events into listener
 * calls on the main thread. The task resolves the publication through findPublication and then
 * starts the service with progressListener. Every event that listener receives is posted to the
 * main-looper handler, where notifier runnables read the listener and the current publication ids.
 * The publication field is mutable because the task swaps in the resolved id before the download
 * starts.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;

import app.init.DatabaseHolder;

import exceptions.DownloadException;

import java.util.Iterator;
import java.util.List;

import listeners.DownloadListener;

import data.entities.Publication;

import listener.DownloadHandle;

import org.greenrobot.greendao.query.QueryBuilder;

public final class PublicationDownloader {
   @Nullable
   public final DownloadListener callback;
   @NonNull
   public final Context context;
   @NonNull
   public final Handler handler;
   @NonNull
   public DownloadedPublication publication;
   /**
    * Handed to the download service; its methods only post work to the handler and never call the
    * listener directly.
    */
   public final DownloadHandle progressListener = new DownloadHandle() {
      // Starts at 0, so a first report of 0 is suppressed as unchanged.
      public float lastProgress = 0.0F;

      @Override
      public final void onFinished() {
         PublicationDownloader downloader = PublicationDownloader.this;


         Handler handler = downloader.handler;
         handler.post(new androidx.core.widget.b_2(downloader, 5));

      }

      @Override
      public final void onProgress(float progress) {
         // Repeated identical values are dropped; for example, 50, 50, 51 produces two posts, 0.5
         // and 0.51.
         if (lastProgress != progress) {
            lastProgress = progress;

            PublicationDownloader downloader = PublicationDownloader.this;

            Handler handler = downloader.handler;

            // progress arrives as a percentage and is passed on as a fraction
            handler.post(new DownloadProgressNotifier(downloader, progress / 100.0F));
         }

      }

      // Cancellation produces no listener call.
      @Override
      public final void onCancelled() {
      }

      @Override
      public final void onError(DownloadException error){
            PublicationDownloader downloader = PublicationDownloader.this;

         Handler handler = downloader.handler;

         handler.post(new DownloadErrorNotifier(downloader, error));
      };
   };
   public PublicationDownloader(@NonNull Context context, int contentPackageId, int publicationId, @Nullable DownloadListener callback) {
      this.context = context;
      // Bound to the main looper, so every listener callback runs on the UI thread whichever
      // thread raised the event.
      this.handler = new Handler(Looper.getMainLooper());
      this.publication = new DownloadedPublication(contentPackageId, publicationId);
      this.callback = callback;
   }

   /**
    * Returns the first publication of the current content package whose id matches, or whose type
    * is "Main" when the id is -1. It returns null when nothing matches or the query fails.
    */
   @Nullable
   public final Publication findPublication() {
      Publication foundPublication = null;
      long contentPackageId = (long)this.publication.contentPackageId;
      List<? extends Publication> list = null;
      try {
        ContentPackagePublicationDao contentPackagePublicationDao = DatabaseHolder.getInstance().database.contentPackagePublicationDao;
        // Dereferences the DAO, so a null DAO throws here and, like any query failure, is
        // swallowed, which leaves the list null and the result null.
        contentPackagePublicationDao.getClass();

        QueryBuilder queryBuilder = contentPackagePublicationDao.queryBuilder();
        queryBuilder.where(ContentPackagePublicationDao.Properties.ContentPackageID.eq(Long.valueOf(contentPackageId)));

        list = queryBuilder.list();
      } catch(Exception e) {}

      if (list != null) {

         // A publication id of -1 asks for the "Main" publication of the content package
         boolean isMain = this.publication.publicationId == -1;

         Iterator<? extends Publication> iterator =  list.iterator();
         while (true) {
            if (iterator.hasNext()) {
               Publication publication = iterator.next();

               if (isMain && "Main".equals(publication.type) || !isMain && (long)this.publication.publicationId == publication.id) {
                  foundPublication = publication;
                  break;
               }
            } else {
               break;
            }
         }
      }

      return foundPublication;
   }
}
