package utils;

import android.util.Log;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;

import java.util.List;

import app.database.ContentDaoSession;
import data.entities.ContentPackage;

/** Database helpers for content packages, used when a package is deleted. */
public final class ContentPackageUtils {

    private ContentPackageUtils() {
    }

    /** The publications of a content package stored in the database. */
    public static List queryPublications(long contentPackageId, ContentDaoSession session) {
        return session.contentPackagePublicationDao.queryBuilder()
                .where(ContentPackagePublicationDao.Properties.ContentPackageID.eq(contentPackageId))
                .list();
    }

    /** Deletes the content package's row. */
    public static void removeContentPackage(ContentPackage contentPackage, ContentDaoSession session) {
        session.contentPackageDao.delete(contentPackage);
    }

    public static void log(String method, String message) {
        Log.d(ContentPackageUtils.class.getSimpleName(), method + ": " + message);
    }
}
