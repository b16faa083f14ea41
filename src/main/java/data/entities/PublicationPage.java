/*
 * Holds one page of a publication, with its number, labels, image and thumbnail paths, size and
 * cache flag, and lazily loads its regions and content items through a greenDAO session set by
 * attach. getRegions loads the regions and sorts them by order, while getContentItems loads items
 * without sorting. Each caches its list, so the session is needed only on the first call. Many
 * accessors are aliases: three getters return id, two setters write it, and pageCategory backs
 * four getters.
 */
package data.entities;

import app.database.ContentDaoSession;
import org.greenrobot.greendao.DaoException;
import model.PublicationPageContentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicationPage {
    public long id;
    public int pageNumber;

    public String pageCategory;
    public String subtitle;
    public String url;

    public String pageLabel;
    public String imagePath;
    public String thumbnailPath;

    public Boolean pdfDownloaded;
    public long sizeBytes;

    public String pagePositionType;
    public String externalPageReference;
    public String template;
    public String timestamp;
    public long publicationId;
    /** No column: a page is shown unless set. */
    public Boolean excluded;

    public transient ContentDaoSession daoSession;
    /**
     * Cached region list for getRegions; null until loaded.
     */
    public ArrayList regions;
    /**
     * Cache used by getContentItems; null until loaded.
     */
    public ArrayList annotations;

    public PublicationPage() {
    }

    /**
     * Must run before the first getRegions or getContentItems call, since both throw DaoException
     * when they must load and no session is set.
     */
    public void attach(ContentDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Boolean getExcluded() {
        return this.excluded;
    }

    public String getCategory() {
        return this.pageCategory;
    }

    public Boolean getCached() {
        return this.pdfDownloaded;
    }

    public String getSubcategory() {
        return this.subtitle;
    }

    /**
     * Synchronized so the items load once. Unlike getRegions, the list is not sorted, so items
     * keep the order the DAO returns.
     */
    public synchronized List<PublicationPageContentItem> getContentItems() {
        if (this.annotations == null) {
            ContentDaoSession local = this.daoSession;
            if (local == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            this.annotations = local.publicationPageContentItemDao.loadPageContentItems(this.id);
        }
        return this.annotations;
    }

    public String getThumbnail() {
        return this.thumbnailPath;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public String getImage() {
        return this.imagePath;
    }

    /**
     * Loads the regions for this page id once and sorts them in place by order, e.g. orders 2, 0,
     * 1 become 0, 1, 2, then returns the cached list on every later call.
     */
    public synchronized List<PublicationPageContent> getRegions() {
        if (this.regions == null) {
            ContentDaoSession local = this.daoSession;
            if (local == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            this.regions = local.publicationPageContentDao.getPageContentsForPage(this.id);
            Collections.sort(this.regions, new PageRegionOrderComparator());
        }
        return this.regions;
    }

    public long getSizeBytes() {
        return this.sizeBytes;
    }

    public long getId() {
        return this.id;
    }

    public String getLabel() {
        return this.pageLabel;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Writes the same field that setDownloaded writes and that getCached and getPdfDownloaded
     * read.
     */
    public void setCached(Boolean cached) {
        this.pdfDownloaded = cached;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPublicationPageId() {
        return this.id;
    }

    /**
     * Also changes what getId and getPageId return, since they read the same field.
     */
    public void setPublicationPageId(long publicationPageId) {
        this.id = publicationPageId;
    }

    public long getPageId() {
        return this.id;
    }

    public long getPublicationId() {
        return this.publicationId;
    }

    public String getPageLabel() {
        return this.pageLabel;
    }

    public String getPageCategory() {
        return this.pageCategory;
    }

    public String getSectionName() {
        return this.pageCategory;
    }

    public String getType() {
        return this.pageCategory;
    }

    public String getPagePositionType() {
        return this.pagePositionType;
    }

    public String getExternalPageReference() {
        return this.externalPageReference;
    }

    public Boolean getPdfDownloaded() {
        return this.pdfDownloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        this.pdfDownloaded = downloaded;
    }

    public String getTemplate() {
        return this.template;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        // Prints only page number and id, e.g. PublicationPage{PageNumber=4,
        // PublicationPageID=12}.
        return "PublicationPage{PageNumber=" + pageNumber + ", PublicationPageID=" + id + "}";
    }

    public PublicationPage(int i) {}
}
