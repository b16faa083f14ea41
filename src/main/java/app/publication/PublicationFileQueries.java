/*
 * Single-content lookups in the greenDAO database, each keyed by content id: the first author-text
 * item, the first text item, all image items and the Content row. It also builds the path of a
 * content image inside the publication's folder under the storage root.
 */
package app.publication;

import android.content.Context;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;

import java.io.File;
import java.util.ArrayList;

import app.init.DatabaseHolder;
import data.entities.Content;
import model.ContentItem;
import storage.StorageDirs;
import org.greenrobot.greendao.query.QueryBuilder;

public final class PublicationFileQueries {
    public static ContentItem queryAuthorTextItem(int contentId) {
        ContentItemDao dao = DatabaseHolder.getInstance().database.contentItemDao;
        QueryBuilder qb = dao.queryBuilder();
        qb.where(ContentItemDao.Properties.ContentID.eq(Integer.valueOf(contentId)), ContentItemDao.Properties.ContentType.eq("ContentItemAuthorText"));
        // limit(1) lets unique() return one match instead of throwing when several items share the
        // type. Nothing orders the rows, so which match comes back is not fixed. The result is
        // null when none match.
        qb.limit(1);
        return (ContentItem) qb.unique();
    }

    public static ArrayList queryImageItems(int contentId, Context context) {
        // A null context returns null rather than an empty list, even though the query itself does
        // not use the context. Callers must check for null.
        if (context != null) {
            ContentItemDao dao = DatabaseHolder.getInstance().database.contentItemDao;
            QueryBuilder qb = dao.queryBuilder();
            qb.where(ContentItemDao.Properties.ContentID.eq(Integer.valueOf(contentId)), ContentItemDao.Properties.ContentType.eq("ContentItemImage"));
            return (ArrayList) qb.list();
        }
        return null;
    }

    public static ContentItem queryTextItem(int contentId) {
        ContentItemDao dao = DatabaseHolder.getInstance().database.contentItemDao;
        QueryBuilder qb = dao.queryBuilder();
        qb.where(ContentItemDao.Properties.ContentID.eq(Integer.valueOf(contentId)), ContentItemDao.Properties.ContentType.eq("ContentItemText"));
        qb.limit(1);
        return (ContentItem) qb.unique();
    }

    /**
     * Returns null when no Content row has this id.
     */
    public static Content queryContentById(int contentId) {
        ContentDao dao = DatabaseHolder.getInstance().database.contentDao;
        QueryBuilder qb = dao.queryBuilder();
        qb.where(ContentDao.Properties.ContentID.eq(Integer.valueOf(contentId)));
        qb.limit(1);
        return (Content) qb.unique();
    }

    /**
     * Only builds the File. The folder and the image are not created here.
     */
    public static File getContentImageFile(int contentPackageId, Context context, int contentImageId) {
        File contentImagesDir = StorageDirs.getRootDir(context);
        File localSubFolder = new File(contentImagesDir, android.support.v4.media.a_2.a("publication_", contentPackageId));
        return new File(localSubFolder, androidx.compose.foundation.lazy.grid.a_2.a("contentImage_", contentImageId, ".jpeg"));
    }
}
