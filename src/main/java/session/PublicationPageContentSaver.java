package session;

import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentDao;

import java.util.ArrayList;
import java.util.List;

import model.PublicationPageContent;
import org.greenrobot.greendao.AbstractDao;
import xml.XmlNode;

public final class PublicationPageContentSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlNode> publicationpagecontentNodes;
    public final int publicationId;
    public final PublicationPageContentDao pageContentDao;

    public PublicationPageContentSaver(DownloadManager manager, ArrayList<XmlNode> publicationPageContents, int publicationId, PublicationPageContentDao publicationPageContentDao) {
        this.manager = manager;
        this.publicationpagecontentNodes = publicationPageContents;
        this.publicationId = publicationId;
        this.pageContentDao = publicationPageContentDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (XmlNode publicationpagecontentNode : this.publicationpagecontentNodes) {
            Long id = Long.valueOf(publicationpagecontentNode.getText("PublicationPageContentID"));
            PublicationPageContent cp = new PublicationPageContent();
            cp.id = Long.valueOf(publicationpagecontentNode.getText("PublicationPageContentID"));
            cp.publicationPageId = Long.valueOf(publicationpagecontentNode.getText("PublicationPageID"));
            cp.contentId = Integer.valueOf(publicationpagecontentNode.getText("ContentID"));
            cp.startX = Integer.valueOf(publicationpagecontentNode.getText("StartX"));
            cp.startY = Integer.valueOf(publicationpagecontentNode.getText("StartY"));
            cp.width = Integer.valueOf(publicationpagecontentNode.getText("Width"));
            cp.height = Integer.valueOf(publicationpagecontentNode.getText("Height"));
            cp.order = publicationpagecontentNode.getText("Order") != null ? Integer.valueOf(publicationpagecontentNode.getText("Order")).intValue() : 0;
            cp.publicationId = this.publicationId;
            AbstractDao dao = this.pageContentDao;
            if (dao.load(id) != null) {
                dao.update(cp);
            } else {
                dao.insert(cp);
            }
        }
    }
}
