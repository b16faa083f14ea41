package session;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;

import java.util.ArrayList;
import java.util.List;

import model.Publication;
import org.greenrobot.greendao.AbstractDao;
import xml.XmlNode;

public final class PublicationSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlNode> publicationNodes;
    public final ContentPackagePublicationDao publicationDao;

    public PublicationSaver(DownloadManager manager, ArrayList<XmlNode> list, ContentPackagePublicationDao contentPackagePublicationDao) {
        this.manager = manager;
        this.publicationNodes = list;
        this.publicationDao = contentPackagePublicationDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.publicationNodes.size();
        for (XmlNode publicationNode : this.publicationNodes) {
            Long id = Long.valueOf(publicationNode.getText("PublicationID"));
            AbstractDao dao = this.publicationDao;
            if (dao.load(id) != null) {
                Publication cp = (Publication) dao.load(id.longValue());
                DownloadManager.fillPublication(this.manager, publicationNode, cp);
                dao.update(cp);
            } else {
                Publication cp = new Publication();
                DownloadManager.fillPublication(this.manager, publicationNode, cp);
                cp.downloaded = Boolean.FALSE;
                cp.downloadProgress = 0;
                dao.insert(cp);
            }
        }
    }
}
