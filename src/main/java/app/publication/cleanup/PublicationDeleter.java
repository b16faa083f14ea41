package app.publication.cleanup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import data.DatabaseHolder;

import java.io.File;

import model.Publication;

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
        int packageId = (int)publication.id;

        File storage0 = StorageDirs.getStorageDirectory(context);
        File directory = new File(storage0,"publication_"+packageId);
        ReplicaUtils.deleteQuietly(directory);

        PublicationPageDao dao = DatabaseHolder.getInstance().session.publicationPageDao;
        QueryBuilder pageQuery = new QueryBuilder<>(dao);
        pageQuery.where(ContentPackagePublicationDao.Properties.PublicationID.eq(publication.id));
        pageQuery.build().executeDelete();

        ContentPackagePublicationDao publicationDao = DatabaseHolder.getInstance().session.contentPackagePublicationDao;
        new QueryBuilder<>(publicationDao).build().executeDelete();
    }
}
