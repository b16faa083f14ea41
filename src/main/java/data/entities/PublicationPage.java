package data.entities;

import app.database.ContentDaoSession;
import exceptions.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicationPage {
    public long id;
    public int pageNumber;

    public String title;
    public String subtitle;
    public String url;

    public String label;
    public String imagePath;
    public String thumbnailPath;

    public Boolean cached;
    public long sizeBytes;

    public transient ContentDaoSession daoSession;
    public ArrayList regions;
    public ArrayList annotations;

    public PublicationPage() {
    }

    public void attach(ContentDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getCategory() {
        return this.title;
    }

    public Boolean getCached() {
        return this.cached;
    }

    public String getSubcategory() {
        return this.subtitle;
    }

    public synchronized List<PublicationPageContentItem> getAnnotations() {
        if (this.annotations == null) {
            ContentDaoSession local = this.daoSession;
            if (local == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            this.annotations = local.publicationPageContentItemDao.q(this.id);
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

    public synchronized List<PublicationPageContent> getRegions() {
        if (this.regions == null) {
            ContentDaoSession local = this.daoSession;
            if (local == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            this.regions = local.publicationPageContentDao.q(this.id);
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
        return this.label;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCached(Boolean cached) {
        this.cached = cached;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PublicationPage{PageNumber=" + pageNumber + ", PublicationPageID=" + id + "}";
    }

    public PublicationPage(int i) {}
}
