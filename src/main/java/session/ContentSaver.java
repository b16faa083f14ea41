package session;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;

import java.util.ArrayList;
import java.util.List;

import model.Content;
import model.ContentItem;
import org.greenrobot.greendao.AbstractDao;
import xml.XmlNode;

public final class ContentSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlNode> publicationcontentNodes;
    public final int publicationId;
    public final ContentDao contentDao;
    public final ContentItemDao contentItemDao;

    public ContentSaver(DownloadManager manager, ArrayList<XmlNode> publicationContents, int publicationId, ContentDao contentDao, ContentItemDao contentItemDao) {
        this.manager = manager;
        this.publicationcontentNodes = publicationContents;
        this.publicationId = publicationId;
        this.contentDao = contentDao;
        this.contentItemDao = contentItemDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (XmlNode publicationcontentNode : this.publicationcontentNodes) {
            Content cp = new Content();
            cp.id = Long.valueOf(publicationcontentNode.getText("ContentID"));
            cp.category = publicationcontentNode.getText("Category");
            cp.publicationId = this.publicationId;
            AbstractDao contentDao = this.contentDao;
            if (contentDao.load(cp.id) != null) {
                contentDao.update(cp);
            } else {
                contentDao.insert(cp);
            }
            for (XmlNode contentItemNode : (ArrayList<XmlNode>) publicationcontentNode.getChildren("ContentItem")) {
                ContentItem cp2 = new ContentItem(Long.valueOf(contentItemNode.getText("ContentItemID")).longValue());
                // map the feed's content type to the content item type name
                String contentType = contentItemNode.element.getAttribute("ContentType");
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
                cp2.url = contentItemNode.getText("ContentItemUrl");
                cp2.contentType = contentType;
                cp2.title = contentItemNode.getText("Title");
                cp2.shortText = contentItemNode.getText("ShortText");
                cp2.subTitle = contentItemNode.getText("SubTitle");
                cp2.introduction = contentItemNode.getText("Introduction");
                cp2.htmlText = contentItemNode.getText("HtmlText");
                cp2.author = contentItemNode.getText("Author");
                cp2.byline = contentItemNode.getText("Byline");
                cp2.externalContentItemReference = contentItemNode.getText("ExternalContentItemReference");
                cp2.contentId = cp.id;

                AbstractDao contentItemDao = this.contentItemDao;
                if (contentItemDao.load(cp2.id) != null) {
                    contentItemDao.update(cp2);
            } else {
                    contentItemDao.insert(cp2);
                }
            }
        }
    }
}
