/*
 * Upserts publication pages from parsed feed nodes. Each page's ID, number, label, position type,
 * category and external reference are copied, and the page is tagged with the constructor's
 * publication ID.
 */
package session;

import app.publication.DownloadManager;

import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import java.util.ArrayList;
import java.util.List;

import data.entities.PublicationPage;
import org.greenrobot.greendao.AbstractDao;
import com.androidquery.util.XmlDom;

public final class PublicationPageSaver implements Runnable {
    public final DownloadManager manager;
    public final List<XmlDom> publicationpageNodes;
    public final int publicationId;
    public final PublicationPageDao pageDao;

    public PublicationPageSaver(DownloadManager manager, ArrayList<XmlDom> publicationPages, int publicationId, PublicationPageDao publicationPageDao) {
        this.manager = manager;
        this.publicationpageNodes = publicationPages;
        this.publicationId = publicationId;
        this.pageDao = publicationPageDao;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (XmlDom publicationpageNode : this.publicationpageNodes) {
            // The parsed ID serves both as the lookup key and as the entity ID.
            Long id = Long.valueOf(publicationpageNode.text("PublicationPageID"));
            PublicationPage cp = new PublicationPage();
            cp.id = Long.valueOf(publicationpageNode.text("PublicationPageID"));
            // PageNumber must parse as an integer; the remaining fields are copied as text without
            // checks.
            cp.pageNumber = Integer.valueOf(publicationpageNode.text("PageNumber"));
            cp.pageLabel = publicationpageNode.text("PageLabel");
            cp.pagePositionType = publicationpageNode.text("PagePositionType");
            cp.pageCategory = publicationpageNode.text("PageCategory");
            cp.externalPageReference = publicationpageNode.text("ExternalPageReference");
            cp.publicationId = this.publicationId;
            AbstractDao dao = this.pageDao;
            // Only newly inserted pages get pdfDownloaded set to FALSE; the update branch writes
            // the object without setting that field.
            if (dao.load(id) != null) {
                dao.update(cp);
            } else {
                cp.pdfDownloaded = Boolean.FALSE;
                dao.insert(cp);
            }
        }
    }
}
