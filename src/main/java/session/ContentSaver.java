/*
 * Persists content records parsed from a publication feed. run walks each Content node and upserts
 * a Content row keyed by its ContentID and tagged with the publication ID. It then upserts every
 * nested ContentItem child, keyed by ContentItemID and linked back to that content. Each upsert
 * loads by primary key, then updates when a row exists or inserts otherwise, so rerunning with the
 * same nodes overwrites rows rather than duplicating them. The feed's ContentType attribute is
 * translated to an item type name before storing.
 */
package session;

import app.publication.DownloadManager;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;

import java.util.ArrayList;
import java.util.List;

import data.entities.Content;
import model.ContentItem;
import org.greenrobot.greendao.AbstractDao;
import com.androidquery.util.XmlDom;

public final class ContentSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlDom> publicationcontentNodes;
    public final int publicationId;
    public final ContentDao contentDao;
    public final ContentItemDao contentItemDao;

    /**
     * The node list is kept by reference, not copied, so run sees whatever the list holds when it
     * executes.
     */
    public ContentSaver(DownloadManager manager, ArrayList<XmlDom> publicationContents, int publicationId, ContentDao contentDao, ContentItemDao contentItemDao) {
        this.manager = manager;
        this.publicationcontentNodes = publicationContents;
        this.publicationId = publicationId;
        this.contentDao = contentDao;
        this.contentItemDao = contentItemDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (XmlDom publicationcontentNode : this.publicationcontentNodes) {
            Content cp = new Content();
            // ContentID is parsed with Long.valueOf; missing or non-numeric text throws
            // NumberFormatException, which run does not catch, so the remaining nodes are not
            // saved.
            cp.id = Long.valueOf(publicationcontentNode.text("ContentID"));
            cp.category = publicationcontentNode.text("Category");
            cp.publicationId = this.publicationId;
            AbstractDao contentDao = this.contentDao;
            // The loaded entity serves only as an existence check; the freshly built object is
            // what gets written.
            if (contentDao.load(cp.id) != null) {
                contentDao.update(cp);
            } else {
                contentDao.insert(cp);
            }
            // Each ContentItem child becomes an item owned by the current content through
            // contentId.
            for (XmlDom contentItemNode : (ArrayList<XmlDom>) publicationcontentNode.children("ContentItem")) {
                ContentItem cp2 = new ContentItem(Long.valueOf(contentItemNode.text("ContentItemID")).longValue());
                // map the feed's content type to the content item type name
                String contentType = contentItemNode.getElement().getAttribute("ContentType");
                // Mapping example: image/jpeg and graphic/jpeg both become ContentItemImage. The
                // text/xml, text/advertise and jpeg checks are case-sensitive, while the
                // enrichment and author checks ignore case. An unmatched type is stored unchanged.
                if (contentType.equals("text/xml")) {
                    contentType = "ContentItemText";
                } else if (contentType.equals("text/advertise")) {
                    contentType = "ContentItemAdvertise";
                } else if (contentType.equals("image/jpeg") || contentType.equals("graphic/jpeg")) {
                    contentType = "ContentItemImage";
                } else if (contentType.equalsIgnoreCase("imageEnrichment/jpeg")) {
                    contentType = "ContentItemImageEnrichment";
                } else if (contentType.equalsIgnoreCase("author/xml")) {
                    contentType = "ContentItemAuthorText";
                }
                cp2.contentItemUrl = contentItemNode.text("ContentItemUrl");
                cp2.contentType = contentType;
                cp2.title = contentItemNode.text("Title");
                cp2.shortText = contentItemNode.text("ShortText");
                cp2.subTitle = contentItemNode.text("SubTitle");
                cp2.introText = contentItemNode.text("Introduction");
                cp2.htmlText = contentItemNode.text("HtmlText");
                cp2.author = contentItemNode.text("Author");
                cp2.byline = contentItemNode.text("Byline");
                cp2.externalContentItemReference = contentItemNode.text("ExternalContentItemReference");
                // The item points at the parent content, which was upserted above, so the parent
                // row is written before its items.
                cp2.contentId = cp.id;

                AbstractDao contentItemDao = this.contentItemDao;
                if (contentItemDao.load(cp2.contentItemId) != null) {
                    contentItemDao.update(cp2);
            } else {
                    contentItemDao.insert(cp2);
                }
            }
        }
    }
}
