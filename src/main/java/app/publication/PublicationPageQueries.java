/*
 * Looks up a publication row and its pages in the greenDAO database, leaving out pages marked as
 * excluded.
 */
package app.publication;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import java.util.ArrayList;
import java.util.Iterator;

import app.init.DatabaseHolder;
import data.entities.Publication;
import data.entities.PublicationPage;
import org.greenrobot.greendao.query.QueryBuilder;

public final class PublicationPageQueries {
    public static Publication queryPublicationPackage(long contentPackageId) {
        try {
            ContentPackagePublicationDao dao = DatabaseHolder.getInstance().database.contentPackagePublicationDao;
            QueryBuilder qb = dao.queryBuilder();
            // Matches the PublicationID column against the argument. A query error, including more
            // than one match, returns null, just as no match does.
            qb.where(ContentPackagePublicationDao.Properties.PublicationID.eq(Long.valueOf(contentPackageId)));
            return (Publication) qb.unique();
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList queryPages(long contentPackageId) {
        PublicationPageDao dao = DatabaseHolder.getInstance().database.publicationPageDao;
        QueryBuilder qb = dao.queryBuilder();
        qb.where(PublicationPageDao.Properties.PublicationID.eq(Long.valueOf(contentPackageId)));
        ArrayList dbPages = (ArrayList) qb.list();
        ArrayList results = new ArrayList();
        Iterator iterator = dbPages.iterator();
        while (iterator.hasNext()) {
            PublicationPage page = (PublicationPage) iterator.next();
            // A null Excluded flag counts as included, so only a true flag drops a page. Database
            // order is kept.
            if (page.getExcluded() == null || !page.getExcluded().booleanValue()) {
                results.add(page);
            }
        }
        return results;
    }
}
