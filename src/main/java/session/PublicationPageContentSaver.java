/*
 * Upserts page-content rectangles from parsed feed nodes. Each node's PublicationPageContentID
 * keys a PublicationPageContent holding its page, content, position, size and display order. Every
 * row is tagged with the publication ID given to the constructor. An existing row is updated;
 * otherwise a new one is inserted.
 */
package session;

import app.publication.DownloadManager;

import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentDao;

import java.util.ArrayList;
import java.util.List;

import data.entities.PublicationPageContent;
import org.greenrobot.greendao.AbstractDao;
import com.androidquery.util.XmlDom;

public final class PublicationPageContentSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlDom> publicationpagecontentNodes;
    public final int publicationId;
    public final PublicationPageContentDao pageContentDao;

    public PublicationPageContentSaver(DownloadManager manager, ArrayList<XmlDom> publicationPageContents, int publicationId, PublicationPageContentDao publicationPageContentDao) {
        this.manager = manager;
        this.publicationpagecontentNodes = publicationPageContents;
        this.publicationId = publicationId;
        this.pageContentDao = publicationPageContentDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (XmlDom publicationpagecontentNode : this.publicationpagecontentNodes) {
            Long id = Long.valueOf(publicationpagecontentNode.text("PublicationPageContentID"));
            PublicationPageContent cp = new PublicationPageContent();
            cp.id = Long.valueOf(publicationpagecontentNode.text("PublicationPageContentID"));
            cp.publicationPageId = Long.valueOf(publicationpagecontentNode.text("PublicationPageID"));
            // Unlike the page ID, the content ID and geometry are ints, so a value beyond int
            // range throws NumberFormatException.
            cp.contentId = Integer.valueOf(publicationpagecontentNode.text("ContentID"));
            cp.startX = Integer.valueOf(publicationpagecontentNode.text("StartX"));
            cp.startY = Integer.valueOf(publicationpagecontentNode.text("StartY"));
            cp.width = Integer.valueOf(publicationpagecontentNode.text("Width"));
            cp.height = Integer.valueOf(publicationpagecontentNode.text("Height"));
            // When text returns null for Order, the order is 0; any other value must parse as an
            // integer.
            cp.order = publicationpagecontentNode.text("Order") != null ? Integer.valueOf(publicationpagecontentNode.text("Order")).intValue() : 0;
            cp.publicationId = this.publicationId;
            AbstractDao dao = this.pageContentDao;
            // Existence is checked with the key parsed at the top of the loop, the same text that
            // fills cp.id.
            if (dao.load(id) != null) {
                dao.update(cp);
            } else {
                dao.insert(cp);
            }
        }
    }
}
