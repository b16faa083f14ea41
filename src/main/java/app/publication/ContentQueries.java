/*
 * Reads a content's items from the greenDAO database held by DatabaseHolder, and builds storage
 * paths for a publication page's PDF and its preview thumbnail. queryContentItems walks each
 * page-link row of the content, collecting the items reached through mapping rows and then the
 * directly linked item, and finally appends the content's image-enrichment items. The result keeps
 * first-found order and skips text items and duplicates.
 */
package app.publication;

import android.content.Context;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.init.DatabaseHolder;
import data.entities.ContentItemMapping;
import data.entities.PublicationPage;
import model.ContentItem;
import model.PublicationPageContentItem;
import storage.StorageDirs;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ContentQueries {
    /**
     * Duplicates are judged by ContentItem.equals through list contains(), so each check is linear
     * and the total cost grows with the square of the item count. A later source never moves an
     * entry that is already present.
     */
    public static ArrayList queryContentItems(int contentId) {
        PublicationPageContentItemDao dao = DatabaseHolder.getInstance().database.publicationPageContentItemDao;
        ContentItemMappingDao mDao = DatabaseHolder.getInstance().database.contentItemMappingDao;
        AbstractDao itemDao = DatabaseHolder.getInstance().database.contentItemDao;
        QueryBuilder qb = dao.queryBuilder();
        qb.where(PublicationPageContentItemDao.Properties.ContentID.eq(Integer.valueOf(contentId)));
        ArrayList notPrefetchedItems = (ArrayList) qb.list();
        ArrayList contentItems = new ArrayList();
        ArrayList ids = new ArrayList();
        for (PublicationPageContentItem item : (ArrayList<PublicationPageContentItem>) notPrefetchedItems) {
            long publicationPageContentItemId = item.publicationPageContentItemId;
            QueryBuilder contentItemService = itemDao.queryBuilder();
            // the linked item, unless it is of type "ContentItemImage"
            contentItemService.where(ContentItemDao.Properties.ContentItemId.eq(item.contentItemId),
                    new WhereCondition.PropertyCondition(ContentItemDao.Properties.ContentType, "<>?", "ContentItemImage"));
            // unique() returns null when nothing matches, for example when the linked item is an
            // image, and throws if more than one row has the id.
            ContentItem imageEnrichmentItem = (ContentItem) contentItemService.unique();
            QueryBuilder mbuilder = mDao.queryBuilder();
            mbuilder.where(ContentItemMappingDao.Properties.PublicationPageContentItemID.eq(Long.valueOf(publicationPageContentItemId)));
            ArrayList dbMappingContentItems = (ArrayList) mbuilder.list();
            Iterator it = dbMappingContentItems.iterator();
            while (it.hasNext()) {
                ContentItemMapping mappingItem = (ContentItemMapping) it.next();
                // load() by primary key returns null when the mapped row is missing, and the null
                // check below covers that case.
                ContentItem dbMappingItem = (ContentItem) itemDao.load(mappingItem.contentItemId);
                // Text items are never added from the mapping rows, even when they are mapped.
                if (dbMappingItem != null && !dbMappingItem.contentType.equals("ContentItemText") && !contentItems.contains(dbMappingItem)) {
                    contentItems.add(dbMappingItem);
                }
            }
            if (imageEnrichmentItem != null && !imageEnrichmentItem.contentType.equals("ContentItemText") && !contentItems.contains(imageEnrichmentItem)) {
                contentItems.add(imageEnrichmentItem);
            }
        }
        ArrayList<ContentItem> overlayContentItems = new ArrayList<>();
        QueryBuilder qb1 = itemDao.queryBuilder();
        // Image-enrichment items are added even when no page link refers to them. Because the type
        // is fixed to enrichment, no text filter is needed here.
        qb1.where(ContentItemDao.Properties.ContentID.eq(Integer.valueOf(contentId)), ContentItemDao.Properties.ContentType.eq("ContentItemImageEnrichment"));
        overlayContentItems.addAll(qb1.list());
        Iterator it2 = overlayContentItems.iterator();
        while (it2.hasNext()) {
            ContentItem overlayImage = (ContentItem) it2.next();
            if (!contentItems.contains(overlayImage)) {
                contentItems.add(overlayImage);
            }
        }
        return contentItems;
    }

    /**
     * Returns null both when no row matches and when the query throws, for example when several
     * rows share the id, so callers can't tell these cases apart.
     */
    public static PublicationPage queryPublicationPage(long publicationpageid) {
        try {
            PublicationPageDao dao = DatabaseHolder.getInstance().database.publicationPageDao;
            QueryBuilder qb = dao.queryBuilder();
            qb.where(PublicationPageDao.Properties.PublicationPageID.eq(Long.valueOf(publicationpageid)));
            return (PublicationPage) qb.unique();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The File is only built from the storage root. This method does not create the file or check
     * that it exists.
     */
    public static File getPdfFile(int contentPackageId, Context ctx, int pageIndex) {
        File localStorage = StorageDirs.getRootDir(ctx);
        File publicationDir = new File(localStorage, androidx.compose.foundation.text.b_2.a("publication_", contentPackageId, "/Pdf-", pageIndex, ".pdf"));
        return publicationDir;
    }

    /**
     * As with the PDF path, nothing is created or checked here.
     */
    public static File getPreviewThumbFile(int contentPackageId, Context context, int pageIndex) {
        File dataDirectory = StorageDirs.getRootDir(context);
        File contentLocalFolder = new File(dataDirectory, androidx.compose.foundation.text.b_2.a("publication_", contentPackageId, "/preview_", pageIndex, "_thumb.png"));
        return contentLocalFolder;
    }
}
