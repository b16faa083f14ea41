/*
 * Deletes a content package's files and database records. For each publication of the package, it
 * removes that publication's storage folder and runs a PublicationDeleteTask in a session
 * transaction. It then removes the package-level folders (publication directory, zipped HTML,
 * advertisement and asset pack), bulk-deletes the package's publication link rows, logs the counts
 * before and after, and removes the package record last.
 */
package app.publication.cleanup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.a0_2;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import app.database.ContentDaoSession;
import app.init.DatabaseHolder;

import java.io.File;
import java.util.List;

import data.entities.ContentPackage;
import data.entities.Publication;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import storage.StorageDirs;

import tasks.TransactionTask;

import util.CollectionUtils;
import utils.ContentPackageUtils;

public final class ContentPackageDeleter {
    @NonNull
    public final Context context;
    @NonNull
    public final ContentPackage contentPackage;

    public ContentPackageDeleter(@NonNull Context context, @NonNull ContentPackage contentPackage) {
        this.context = context;
        this.contentPackage = contentPackage;
    }

    /**
     * Marked for a worker thread because it does file deletion and database queries in sequence.
     */
    @WorkerThread
    public final void deleteContentPackage() {
        List<Publication> publications = contentPackage.getPublications();

        // With no publications the loop is skipped, and only the package-level cleanup below runs.
        if (!CollectionUtils.isEmpty(publications)) {
            for (Publication publication : publications) {
                PublicationDeleteTask task = new PublicationDeleteTask(context, publication);

                final ContentDaoSession session = DatabaseHolder.getInstance().database;

                // The folder name comes from the id, so publication 42 maps to "publication_42"
                // under the root storage directory.
                int publicationId = (int) publication.id;
                File storage0 = StorageDirs.getRootDir(context);
                ReplicaUtils.deleteQuietly(new File(storage0, "publication_" + publicationId));

                // The publication's folder is already gone before its delete task runs inside a
                // transaction on the session.
                session.runInTx(new TransactionTask(task, 2));
            }
        }

        ContentDaoSession session = DatabaseHolder.getInstance().database;

        long packageId = (int) contentPackage.id;

        // The same package id keys all four package-level locations deleted below.
        File directory = publication.PublicationRepository.getPublicationDirectory(context, packageId);

        File storageDirectory = StorageDirs.getRootDir(context);
        File zipHtml = new File(storageDirectory, "zip_html_contentPackageId_" + packageId);

        File adDirectory = new File(StorageDirs.getRootDir(context), "advertise_contentPackageId_" + packageId);

        File assetPackDirectory = a0_2.a(context, packageId);

        ReplicaUtils.deleteQuietly(directory);
        ReplicaUtils.deleteQuietly(zipHtml);
        ReplicaUtils.deleteQuietly(adDirectory);
        ReplicaUtils.deleteQuietly(assetPackDirectory);

        long contentPackageId = contentPackage.id;

        // Delete package publication records from the DB
        QueryBuilder queryBuilder = session.contentPackagePublicationDao.queryBuilder();
        // Matches every link row whose ContentPackageID equals this package's id.
        queryBuilder.where(ContentPackagePublicationDao.Properties.ContentPackageID.eq(contentPackageId));
        DeleteQuery deleteQuery = queryBuilder.buildDelete();

        // Counted before the delete so the log can show the drop, for example "3 publications
        // before deletion, 0 after".
        List beforePublications = ContentPackageUtils.queryPublications(contentPackageId, session);
        int beforeSize = beforePublications.size();

        // This greenDAO bulk delete leaves entities that are already loaded in the session's
        // identity scope.
        deleteQuery.executeDeleteWithoutDetachingEntities();

        List afterPublications = ContentPackageUtils.queryPublications(contentPackageId, session);

        ContentPackageUtils.log("deleteContentPackage", String.format("Deleted all publications of content package %s\n%s publications before deletion, %s after", contentPackageId, beforeSize, afterPublications.size()));

        // The package record is removed only after its files and link rows are gone.
        ContentPackageUtils.removeContentPackage(contentPackage, session);
    }
}
