package session;

import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import java.util.ArrayList;
import java.util.List;

import model.PublicationPage;
import org.greenrobot.greendao.AbstractDao;
import xml.XmlNode;

public final class PublicationPageSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlNode> publicationpageNodes;
    public final int publicationId;
    public final PublicationPageDao pageDao;

    public PublicationPageSaver(DownloadManager manager, ArrayList<XmlNode> publicationPages, int publicationId, PublicationPageDao publicationPageDao) {
        this.manager = manager;
        this.publicationpageNodes = publicationPages;
        this.publicationId = publicationId;
        this.pageDao = publicationPageDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (XmlNode publicationpageNode : this.publicationpageNodes) {
            Long id = Long.valueOf(publicationpageNode.getText("PublicationPageID"));
            PublicationPage cp = new PublicationPage();
            cp.id = Long.valueOf(publicationpageNode.getText("PublicationPageID"));
            cp.pageNumber = Integer.valueOf(publicationpageNode.getText("PageNumber"));
            cp.pageLabel = publicationpageNode.getText("PageLabel");
            cp.pagePositionType = publicationpageNode.getText("PagePositionType");
            cp.pageCategory = publicationpageNode.getText("PageCategory");
            cp.externalPageReference = publicationpageNode.getText("ExternalPageReference");
            cp.publicationId = this.publicationId;
            AbstractDao dao = this.pageDao;
            if (dao.load(id) != null) {
                dao.update(cp);
            } else {
                cp.downloaded = Boolean.FALSE;
                dao.insert(cp);
            }
        }
    }
}
