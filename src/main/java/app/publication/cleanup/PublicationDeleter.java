/*
 * Removes a publication's local data: its folder under the storage root is deleted first, then its
 * page rows, then the rows linking it to content packages, all matched by the publication's id.
 * The constructor fixes the context and publication, and deletePublication does blocking file and
 * database work meant for a worker thread.
 */
package app.publication.cleanup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import app.init.DatabaseHolder;

import java.io.File;

import data.entities.Publication;

import org.greenrobot.greendao.query.QueryBuilder;

import storage.StorageDirs;

public final class PublicationDeleter {
    @NonNull
    public final Context context;
    @NonNull
    public final Publication publication;

    public PublicationDeleter(@NonNull Context context, @NonNull Publication publication) {
        this.context = context;
        this.publication = publication;
    }

    @WorkerThread
    public final void deletePublication() {
        // Narrowed to int only to build the folder name, e.g. id 42 gives "publication_42"; both
        // delete queries below match on the full long id.
        int publicationId = (int)publication.id;

        File rootDir = StorageDirs.getRootDir(context);
        File directory = new File(rootDir,"publication_"+publicationId);
        ReplicaUtils.deleteQuietly(directory);

        PublicationPageDao dao = DatabaseHolder.getInstance().database.publicationPageDao;
        QueryBuilder pageQuery = dao.queryBuilder();
        pageQuery.where(PublicationPageDao.Properties.PublicationID.eq(publication.id));
        // A bulk SQL delete: page entities already loaded into greenDAO's identity scope are not
        // detached.
        pageQuery.buildDelete().executeDeleteWithoutDetachingEntities();

        ContentPackagePublicationDao publicationDao = DatabaseHolder.getInstance().database.contentPackagePublicationDao;
        QueryBuilder publicationQuery = publicationDao.queryBuilder();
        publicationQuery.where(ContentPackagePublicationDao.Properties.PublicationID.eq(publication.id));
        publicationQuery.buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
