package app.publication;

import android.content.Context;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import database.DatabaseHolder;
import model.ContentItem;
import model.ContentItemMapping;
import model.PublicationPage;
import model.PublicationPageContentItem;
import storage.StorageDirs;
import ze.a_2;
import ze.p_2;
import ze.r_2;

public final class ContentQueries {
    public static ArrayList queryContentItems(int contentId) {
        PublicationPageContentItemDao dao = DatabaseHolder.getInstance().session.publicationPageContentItemDao;
        ContentItemMappingDao mDao = DatabaseHolder.getInstance().session.contentItemMappingDao;
        a_2 itemDao = DatabaseHolder.getInstance().session.contentItemDao;
        p_2 qb = new p_2(dao);
        qb.h(PublicationPageContentItemDao.Properties.ContentID.a(Integer.valueOf(contentId)));
        ArrayList notPrefetchedItems = qb.e();
        ArrayList contentItems = new ArrayList();
        ArrayList ids = new ArrayList();
        for (PublicationPageContentItem item : (ArrayList<PublicationPageContentItem>) notPrefetchedItems) {
            long publicationPageContentItemId = item.id;
            p_2 contentItemService = new p_2(itemDao);
            // the linked item, unless it is of type "ContentItemImage"
            contentItemService.h(ContentItemDao.Properties.ContentItemId.a(item.contentItemId),
                    new r_2.b_2(ContentItemDao.Properties.ContentType, "<>?", "ContentItemImage"));
            ContentItem imageEnrichmentItem = (ContentItem) contentItemService.g();
            p_2 mbuilder = new p_2(mDao);
            mbuilder.h(ContentItemMappingDao.Properties.PublicationPageContentItemID.a(Long.valueOf(publicationPageContentItemId)));
            ArrayList dbMappingContentItems = mbuilder.e();
            Iterator it = dbMappingContentItems.iterator();
            while (it.hasNext()) {
                ContentItemMapping mappingItem = (ContentItemMapping) it.next();
                ContentItem dbMappingItem = (ContentItem) itemDao.h(mappingItem.contentItemId);
                if (dbMappingItem != null && !dbMappingItem.contentType.equals("ContentItemText") && !contentItems.contains(dbMappingItem)) {
                    contentItems.add(dbMappingItem);
                }
            }
            if (imageEnrichmentItem != null && !imageEnrichmentItem.contentType.equals("ContentItemText") && !contentItems.contains(imageEnrichmentItem)) {
                contentItems.add(imageEnrichmentItem);
            }
        }
        ArrayList<ContentItem> overlayContentItems = new ArrayList<>();
        p_2 qb1 = new p_2(itemDao);
        qb1.h(ContentItemDao.Properties.ContentID.a(Integer.valueOf(contentId)), ContentItemDao.Properties.ContentType.a("ContentItemImageEnrichment"));
        overlayContentItems.addAll(qb1.e());
        Iterator it2 = overlayContentItems.iterator();
        while (it2.hasNext()) {
            ContentItem overlayImage = (ContentItem) it2.next();
            if (!contentItems.contains(overlayImage)) {
                contentItems.add(overlayImage);
            }
        }
        return contentItems;
    }

    public static PublicationPage queryPublicationPage(long publicationpageid) {
        try {
            PublicationPageDao dao = DatabaseHolder.getInstance().session.publicationPageDao;
            p_2 qb = new p_2(dao);
            qb.h(PublicationPageDao.Properties.PublicationPageID.a(Long.valueOf(publicationpageid)));
            return (PublicationPage) qb.g();
        } catch (Exception e) {
            return null;
        }
    }

    public static File getPdfFile(int contentPackageId, Context ctx, int pageIndex) {
        File localStorage = StorageDirs.getRootDir(ctx);
        File publicationDir = new File(localStorage, androidx.compose.foundation.text.b_2.a("publication_", contentPackageId, "/Pdf-", pageIndex, ".pdf"));
        return publicationDir;
    }

    public static File getPreviewThumbFile(int contentPackageId, Context context, int pageIndex) {
        File dataDirectory = StorageDirs.getRootDir(context);
        File contentLocalFolder = new File(dataDirectory, androidx.compose.foundation.text.b_2.a("publication_", contentPackageId, "/preview_", pageIndex, "_thumb.png"));
        return contentLocalFolder;
    }
}
