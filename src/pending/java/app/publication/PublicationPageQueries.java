package app.publication;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import java.util.ArrayList;
import java.util.Iterator;

import database.DatabaseHolder;
import model.Publication;
import model.PublicationPage;
import ze.p_2;

public final class PublicationPageQueries {
    public static Publication queryPublicationPackage(long contentPackageId) {
        try {
            ContentPackagePublicationDao dao = DatabaseHolder.getInstance().session.contentPackagePublicationDao;
            p_2 qb = new p_2(dao);
            qb.h(ContentPackagePublicationDao.Properties.PublicationID.a(Long.valueOf(contentPackageId)));
            return (Publication) qb.g();
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList queryPages(long contentPackageId) {
        PublicationPageDao dao = DatabaseHolder.getInstance().session.publicationPageDao;
        p_2 qb = new p_2(dao);
        qb.h(ContentPackagePublicationDao.Properties.PublicationID.a(Long.valueOf(contentPackageId)));
        ArrayList dbPages = qb.e();
        ArrayList results = new ArrayList();
        Iterator iterator = dbPages.iterator();
        while (iterator.hasNext()) {
            PublicationPage page = (PublicationPage) iterator.next();
            if (page.getExcluded() == null || !page.getExcluded().booleanValue()) {
                results.add(page);
            }
        }
        return results;
    }
}
