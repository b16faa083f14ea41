/*
 * Saves where content items sit on publication pages, from parsed feed nodes. For each node, run
 * builds a PublicationPageContentItem with its page, content and item IDs and its rectangle. It
 * writes one ContentItemMapping per RelatedContent child, linking that related item to this
 * placement. It then upserts the placement itself, keyed by its own ID.
 */
package session;

import app.publication.DownloadManager;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;

import java.util.ArrayList;
import java.util.List;

import app.init.DatabaseHolder;
import data.entities.ContentItemMapping;
import model.PublicationPageContentItem;
import org.greenrobot.greendao.AbstractDao;
import com.androidquery.util.XmlDom;

public final class PublicationPageContentItemSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlDom> publicationPageContentItemNodes;
    public final int publicationId;
    public final PublicationPageContentItemDao contentItemDao;

    public PublicationPageContentItemSaver(DownloadManager manager, ArrayList<XmlDom> publicationPageContentItems, int publicationId, PublicationPageContentItemDao publicationPageContentItemDao) {
        this.manager = manager;
        this.publicationPageContentItemNodes = publicationPageContentItems;
        this.publicationId = publicationId;
        this.contentItemDao = publicationPageContentItemDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (XmlDom publicationPageContentItemNode : this.publicationPageContentItemNodes) {
            // The ID text is parsed twice, once as the lookup key and once into the entity. Both
            // parses read the same element, so they always match.
            Long id = Long.valueOf(publicationPageContentItemNode.text("PublicationPageContentItemID"));
            PublicationPageContentItem pc = new PublicationPageContentItem();
            long pcId = pc.publicationPageContentItemId = Long.valueOf(publicationPageContentItemNode.text("PublicationPageContentItemID"));
            pc.publicationPageId = Long.valueOf(publicationPageContentItemNode.text("PublicationPageID"));
            // IDs and coordinates go through Integer.valueOf, so any missing or non-numeric field
            // throws NumberFormatException. That stops the whole batch and leaves earlier nodes
            // saved.
            pc.contentItemId = Integer.valueOf(publicationPageContentItemNode.text("ContentItemID"));
            pc.contentId = Integer.valueOf(publicationPageContentItemNode.text("ContentID"));
            pc.startX = Integer.valueOf(publicationPageContentItemNode.text("StartX"));
            pc.startY = Integer.valueOf(publicationPageContentItemNode.text("StartY"));
            pc.width = Integer.valueOf(publicationPageContentItemNode.text("Width"));
            pc.height = Integer.valueOf(publicationPageContentItemNode.text("Height"));
            pc.publicationId = this.publicationId;
            for (XmlDom node : (ArrayList<XmlDom>) publicationPageContentItemNode.children("RelatedContent")) {
                // For a new node, mappings are written before the placement row is inserted, so
                // they reference pcId ahead of its insert.
                long relatedContentItemId = Long.valueOf(node.text("RelatedContentItemId"));
                // The mapping DAO comes from the global DatabaseHolder rather than from the
                // constructor, unlike the placement DAO.
                ContentItemMappingDao mappingDao = DatabaseHolder.getInstance().database.contentItemMappingDao;
                ContentItemMapping mapping = new ContentItemMapping();
                mapping.contentItemId = relatedContentItemId;
                mapping.publicationPageContentItemId = pcId;
                mapping.publicationId = this.publicationId;
                // insert or replace through the DAO's cached statement
                mappingDao.insertOrReplace(mapping);
            }
            AbstractDao dao = this.contentItemDao;
            if (dao.load(id) != null) {
                dao.update(pc);
            } else {
                dao.insert(pc);
            }
        }
    }
}
