/*
 * Upserts Publication rows from parsed feed nodes and delegates field mapping to
 * DownloadManager.fillPublication. New rows start as not downloaded with progress 0. Existing rows
 * are loaded and refilled in place.
 */
package session;

import app.publication.DownloadManager;

import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;

import java.util.ArrayList;
import java.util.List;

import data.entities.Publication;
import org.greenrobot.greendao.AbstractDao;
import com.androidquery.util.XmlDom;

public final class PublicationSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlDom> publicationNodes;
    public final ContentPackagePublicationDao publicationDao;

    public PublicationSaver(DownloadManager manager, ArrayList<XmlDom> list, ContentPackagePublicationDao contentPackagePublicationDao) {
        this.manager = manager;
        this.publicationNodes = list;
        this.publicationDao = contentPackagePublicationDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.publicationNodes.size();
        for (XmlDom publicationNode : this.publicationNodes) {
            Long id = Long.valueOf(publicationNode.text("PublicationID"));
            AbstractDao dao = this.publicationDao;
            if (dao.load(id) != null) {
                // The existing row is loaded again and refilled, so stored fields that
                // fillPublication does not set keep their values through the update.
                Publication cp = (Publication) dao.load(id.longValue());
                DownloadManager.fillPublication(this.manager, publicationNode, cp);
                dao.update(cp);
            } else {
                Publication cp = new Publication();
                DownloadManager.fillPublication(this.manager, publicationNode, cp);
                // Fresh publications start undownloaded with zero progress.
                cp.downloaded = Boolean.FALSE;
                cp.downloadProgress = 0;
                dao.insert(cp);
            }
        }
    }
}
