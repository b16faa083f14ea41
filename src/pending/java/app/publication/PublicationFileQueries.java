package app.publication;

import android.content.Context;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;

import java.io.File;
import java.util.ArrayList;

import database.DatabaseHolder;
import model.Content;
import model.ContentItem;
import storage.StorageDirs;
import ze.p_2;

public final class PublicationFileQueries {
    public static ContentItem queryAuthorTextItem(int contentId) {
        ContentItemDao dao = DatabaseHolder.getInstance().session.contentItemDao;
        p_2 qb = new p_2(dao);
        qb.h(ContentItemDao.Properties.ContentID.a(Integer.valueOf(contentId)), ContentItemDao.Properties.ContentType.a("ContentItemAuthorText"));
        qb.e = 1;
        return (ContentItem) qb.g();
    }

    public static ArrayList queryImageItems(int contentId, Context context) {
        if (context != null) {
            ContentItemDao dao = DatabaseHolder.getInstance().session.contentItemDao;
            p_2 qb = new p_2(dao);
            qb.h(ContentItemDao.Properties.ContentID.a(Integer.valueOf(contentId)), ContentItemDao.Properties.ContentType.a("ContentItemImage"));
            return qb.e();
        }
        return null;
    }

    public static ContentItem queryTextItem(int contentId) {
        ContentItemDao dao = DatabaseHolder.getInstance().session.contentItemDao;
        p_2 qb = new p_2(dao);
        qb.h(ContentItemDao.Properties.ContentID.a(Integer.valueOf(contentId)), ContentItemDao.Properties.ContentType.a("ContentItemText"));
        qb.e = 1;
        return (ContentItem) qb.g();
    }

    public static Content queryContentById(int contentId) {
        ContentDao dao = DatabaseHolder.getInstance().session.contentDao;
        p_2 qb = new p_2(dao);
        qb.h(ContentDao.Properties.ContentID.a(Integer.valueOf(contentId)));
        qb.e = 1;
        return (Content) qb.g();
    }

    public static File getContentImageFile(int contentPackageId, Context context, int contentImageId) {
        File contentImagesDir = StorageDirs.getRootDir(context);
        File localSubFolder = new File(contentImagesDir, android.support.v4.media.a_2.a("publication_", contentPackageId));
        return new File(localSubFolder, androidx.compose.foundation.lazy.grid.a_2.a("contentImage_", contentImageId, ".jpeg"));
    }
}
